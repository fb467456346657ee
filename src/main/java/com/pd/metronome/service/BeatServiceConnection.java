/*
 * Receives the binder of a bound BeatService, keeps it as a MusicBinder and hands it to an
 * optional IConnection listener once the system reports the connection.
 */
package com.pd.metronome.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 节拍服务connection
 *
 */
public class BeatServiceConnection implements ServiceConnection {
    private BeatService.MusicBinder musicBinder = null;

    private BeatServiceConnection.IConnection iConnection;

    public BeatServiceConnection(BeatService.MusicBinder musicBinder) {
        this.musicBinder = musicBinder;
    }

    /**
     * The listener must be set before the connection is reported; one set later gets no callback
     * for that connection.
     */
    public void setiConnection(BeatServiceConnection.IConnection iConnection) {
        this.iConnection = iConnection;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        musicBinder = (BeatService.MusicBinder) service;
        if (iConnection != null) {
            iConnection.onConnect(musicBinder);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    public interface IConnection {
        void onConnect(BeatService.MusicBinder musicBinder);
    }
}
