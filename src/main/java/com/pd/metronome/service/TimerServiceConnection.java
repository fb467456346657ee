/*
 * Receives the binder of a bound TimerService, casts it to TimerBinder and passes it to an
 * optional IConnection listener so the client can start and stop the timer.
 */
package com.pd.metronome.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 计时服务ServiceConnection
 */
public class TimerServiceConnection implements ServiceConnection {

    private TimerService.TimerBinder timerBinder;

    private IConnection iConnection;

    public void setiConnection(IConnection iConnection) {
        this.iConnection = iConnection;
    }

    public TimerServiceConnection(TimerService.TimerBinder timerBinder) {
        this.timerBinder = timerBinder;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        timerBinder = (TimerService.TimerBinder) service;
        // A listener set after this callback has run is not notified of the connection.
        if (null != iConnection) {
            iConnection.onConnect(timerBinder);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    public interface IConnection {
        void onConnect(TimerService.TimerBinder timerBinder);
    }

}
