/*
 * On each start command, enters the foreground with the same notification id TimerService uses,
 * leaves it at once removing the notification, then stops itself.
 */
package com.pd.metronome.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pd.metronome.Constant;

public class GrayInnerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(Constant.TIMER_SERVICE_ID, new Notification());
        stopForeground(true);
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
