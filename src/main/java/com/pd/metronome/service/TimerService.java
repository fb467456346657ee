/*
 * Counts time on a java.util.Timer and reports each tick as a broadcast. A bound client drives it
 * through TimerBinder, whose start overloads all reach startCount; each tick posts the current
 * count to mHandler, which sends it with the TIMER_COUNT action inside a bundle. The Timer, its
 * current task and the running count are fields shared by the binder, the tick and releaseTimer,
 * which onDestroy also calls.
 */
package com.pd.metronome.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.pd.metronome.AppConfig;
import com.pd.metronome.Constant;

import java.util.Timer;
import java.util.TimerTask;

public class TimerService extends Service {

    private TimerBinder timerBinder;
    private Timer timer;
    private TimerTask timerTask;
    private int timeLongLocal = 0;

    /**
     * The message carries the count in arg1, as it was when the tick sent it.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Built with no Looper argument, the handler runs this on the thread that created the
            // service, not on the Timer thread.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("value", msg.arg1);
            intent.setAction(Constant.ServiceKeys.TIMER_COUNT);
            intent.putExtra(Constant.IntentKeys.BUNDLE, bundle);
            sendBroadcast(intent);
            return false;
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        timerBinder = new TimerBinder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return timerBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starts GrayInnerService first, then takes the foreground with the same notification id.
        startService(new Intent(this, GrayInnerService.class));
        startForeground(Constant.TIMER_SERVICE_ID, new Notification());
        return START_NOT_STICKY;// 系统内存不足，杀死Service后不再重建
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseTimer();
    }

    public class TimerBinder extends Binder {

        public boolean isTimerScheduling() {
            return timer != null;
        }

        public void startTimer(int timeLong) {
            // Ticks every 1000 ms and counts down, through the overloads below.
            startTimer(timeLong, 1000);
        }

        public void startTimer(final int timeLong, final long period) {
            startTimer(timeLong, Constant.TIMER_COUNT_DOWN, period);
        }

        public void startTimer(final int timeLong, final int direction, final long period) {
            startCount(timeLong, direction, period);
        }

        public void stopTimer() {
            releaseTimer();
        }

        public void pauseTimer() {
            // Only cancels the task. The Timer stays, so isTimerScheduling() still returns true
            // and the next start schedules on it.
            timerTask.cancel();
        }
    }

    /**
     * Keeps an existing Timer and cancels any previous task, so only the newest task changes
     * timeLongLocal.
     */
    private void startCount(final int timeLong, final int direction, final long period) {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timeLongLocal = timeLong;
        // Runs on the caller's thread, so that a stop or a new start right after this call finds
        // timerTask assigned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                timer.schedule(timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Reports before changing the count, so the first broadcast, sent at once
                        // because the delay is 0, carries the start value. Counting down from 3
                        // every 1000 ms yields 3, 2, 1, 0, then 0 on every later tick.
                        mHandler.sendMessage(mHandler.obtainMessage(0, timeLongLocal, 0));
                        if (direction == Constant.TIMER_COUNT_UP) {
                            // Counting up adds the period, not 1: from 0 with period 1000 the
                            // reports are 0, 1000, 2000.
                            timeLongLocal += period;
                        } else {
                            // The count stops at 0 and keeps reporting 0.
                            if (timeLongLocal == 0) {
                                return;
                            }
                            timeLongLocal--;
                        }
                        Log.i(AppConfig.BEAT_TAG + "TIME", timeLongLocal + "");
                    }
                }, 0, period);
            }
        }).run();

    }

    /**
     * Sets both fields to null after cancelling, so isTimerScheduling() turns false and the next
     * start creates a fresh Timer.
     */
    private void releaseTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = null;
    }
}
