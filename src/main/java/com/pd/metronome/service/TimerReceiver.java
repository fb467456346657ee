/*
 * Turns a timer broadcast into a callback: reads the int under "value" from the bundle extra and
 * passes it to the ITimeSchedule listener, the same keys TimerService writes.
 */
package com.pd.metronome.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pd.metronome.Constant;

/**
 *
 * 计时Service广播接收器
 */
public class TimerReceiver extends BroadcastReceiver {

    private ITimeSchedule timeSchedule;

    public void setTimeSchedule(ITimeSchedule timeSchedule) {
        this.timeSchedule = timeSchedule;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra(Constant.IntentKeys.BUNDLE);
        if (bundle != null) {
            // A bundle without "value" reports 0; a missing bundle or listener drops the
            // broadcast.
            int value = bundle.getInt("value", 0);
            if (timeSchedule != null) {
                timeSchedule.getCount(value);
            }
        }
    }

    public interface ITimeSchedule {
        void getCount(int timer);
    }

}
