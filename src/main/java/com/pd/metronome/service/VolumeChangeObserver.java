/*
 * Reads and sets the music stream's volume through the audio service, and turns the system
 * volume-changed broadcast into a callback carrying the new music volume. Changes are reported
 * only between registerReceiver and unregisterReceiver. The listener is read as each broadcast
 * arrives, so it can be set or replaced at any time.
 */
package com.pd.metronome.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * 媒体音量：读写音乐流音量，并把系统音量变化通知给监听者
 */
public class VolumeChangeObserver {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private final Context context;
    private final AudioManager audioManager;
    private VolumeChangeListener volumeChangeListener;
    private BroadcastReceiver volumeReceiver;

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    public VolumeChangeObserver(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        this.volumeChangeListener = volumeChangeListener;
    }

    public int getMaxMusicVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getCurrentMusicVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int volume) {
        // Flags 0 asks for no volume panel and no sound on the change. The value is passed through
        // unchecked, so callers keep it between 0 and getMaxMusicVolume.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void registerReceiver() {
        volumeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Only changes of the music stream are reported.
                if (volumeChangeListener != null
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                    // Sends the volume read back from the audio manager on receipt, not a value
                    // taken from the intent.
                    volumeChangeListener.onVolumeChanged(getCurrentMusicVolume());
                }
            }
        };
        // A second call without unregistering replaces the field, so only the latest receiver can
        // be unregistered later.
        context.registerReceiver(volumeReceiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void unregisterReceiver() {
        if (volumeReceiver != null) {
            context.unregisterReceiver(volumeReceiver);
            // Cleared so that a repeated call does nothing instead of unregistering a receiver
            // that is already gone.
            volumeReceiver = null;
        }
    }
}
