/*
 * Builds SoundPool instances on the media stream and loads asset sounds into them. It also plays,
 * stops and releases them, all through one lazily created shared instance. Callers own the pools
 * they create and pass them back into each call. The only pool kept here is the notice pool, which
 * is replaced on every notice. Sounds load asynchronously, so callers either play by ID after
 * loadSoundMap or use the listener-based playSound, which starts the sample once loading
 * completes.
 */
package com.pd.metronome.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.pd.metronome.AppConfig;
import com.pd.metronome.MyApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class SoundPoolUtil {

    private static SoundPoolUtil INSTANCE;
    /**
     * Pool for the latest notice sound; playSoundNotice releases it and builds a fresh one on each
     * call.
     */
    private SoundPool noticePool;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static SoundPoolUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SoundPoolUtil();
        }
        return INSTANCE;
    }

    /**
     * Sizes the pool to the beats in one loop, so with 4 beats per loop up to 4 clicks can sound
     * at once.
     */
    public SoundPool createSoundPool() {
        return createSoundPool(AppConfig.getBeatPerLoop());
    }

    public SoundPool createSoundPool(final int streamNum) {
        SoundPool.Builder spBuilder = new SoundPool.Builder();
        spBuilder.setMaxStreams(streamNum);
        AudioAttributes.Builder aaBuilder = new AudioAttributes.Builder();
        // The legacy music stream type makes these sounds follow the media volume.
        aaBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        spBuilder.setAudioAttributes(aaBuilder.build());
        return spBuilder.build();
    }


    public SoundPool createSoundPoolSingle(final int streamNum) {
        SoundPool.Builder spBuilder = new SoundPool.Builder();
        spBuilder.setMaxStreams(streamNum);
        AudioAttributes.Builder aaBuilder = new AudioAttributes.Builder();
        aaBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        spBuilder.setAudioAttributes(aaBuilder.build());
        return spBuilder.build();
    }

    /**
     * Plays once the sound has loaded, since SoundPool loads asynchronously.
     */
    public void playSound(SoundPool pool, AssetFileDescriptor afd, final float volume) {
        // The listener is registered before load so the completion callback cannot be missed. It
        // replaces any earlier listener on this pool, plays whichever sample finishes and ignores
        // the load status.
        if (pool != null) {
            pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    playSound(soundPool, sampleId, volume);
                }
            });
            pool.load(afd, 1);
        }
    }

    /**
     * Maps each list index to the ID from load, or to -1 when the asset cannot be opened; e.g.
     * ["a.wav", "b.wav"] with b unreadable gives {0: id, 1: -1}. A null pool leaves readable
     * entries out. IDs may not be playable until loading finishes.
     */
    public HashMap<Integer, Integer> loadSoundMap(Context context, SoundPool pool, List<String> sounds) {
        HashMap<Integer, Integer> soundsMap = new HashMap<Integer, Integer>();
        AssetManager assetManager = context.getAssets();
        for (int i = 0; i < sounds.size(); i++) {
            try {
                AssetFileDescriptor fd = assetManager.openFd(sounds.get(i));
                if (pool != null) {
                    int soundID = pool.load(fd, 1);
                    soundsMap.put(i, soundID);
                }
                fd.close();
            }
            catch (Exception e) {
                soundsMap.put(i, -1);
            }
        }
        return soundsMap;
    }

    public void playSound(SoundPool pool, int soundID, float volume) {
        if (pool != null) {
            // Plays at equal left and right volume, with priority 1, no loop and normal rate.
            pool.play(soundID, volume, volume, 1, 0, 1.0f);
        }
    }

    public void stopSound(SoundPool pool) {
        if (pool != null) {
            pool.stop(0);
        }
    }

    public void stopSound(SoundPool pool, int streamID) {
        if (pool != null) {
            pool.stop(streamID);
        }
    }

    public void releaseSound(SoundPool pool) {
        if (pool != null) {
            pool.release();
        }
    }

    public void playSoundNotice() {
        playSoundNotice("beat/notice.wav", 1.0f);
    }

    public void playSoundNotice(String filePath, float volume) {

        try {
            // An asset that cannot be opened is only logged, and the previous notice pool is kept.
            AssetFileDescriptor afd = MyApplication.getContext().getAssets().openFd(filePath);
            // The pool of the previous notice, played by now, is released for the new one.
            releaseSound(noticePool);
            noticePool = createSoundPool(1);
            playSound(noticePool, afd, volume);
            afd.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
