/*
 * Plays metronome ticks from a bound service: onCreate makes one MusicBinder, onBind hands it out,
 * and onDestroy stops it. A start call builds a list of sample paths, loads them into a fresh
 * SoundPool keyed by step index, and schedules a TimerTask on a shared Timer. That task plays one
 * step per tick and walks currentStep round the list. Timer, task and playing flag live on the
 * service; the step counter, path list and pool live on the binder and are read by the Timer
 * thread while caller threads may replace them. Callers start with startBeatVoice or
 * startBeatVoice2 and end with stopMusic or releaseTimer.
 */
package com.pd.metronome.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.pd.metronome.AppConfig;
import com.pd.metronome.Constant;
import com.pd.metronome.util.AssetsUtil;
import com.pd.metronome.util.BeatUtil;
import com.pd.metronome.util.MediaPlayerUtil;
import com.pd.metronome.util.SharedPreferenceUtil;
import com.pd.metronome.util.SoundPoolUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BeatService extends Service {

    public BeatService() {
    }

    /**
     * Set true once a start call has scheduled its task, and false again only in releaseTimer.
     */
    private boolean isPlaying;//是否正在播放
    /**
     * One Timer is reused across start calls; it is nulled only by releaseTimer, after which the
     * next start creates a new one.
     */
    private Timer mainTimer;//节拍主定时器
    private TimerTask mainTimerTask;

    //实例化播放音乐的类

    private MusicBinder musicBinder;

    //把所有正在运行的线程放入一个列表，方便结束时清空

    private List<Thread> musicThreads = new ArrayList<Thread>();
    /**
     * Synchronized because startMusic's worker threads add players concurrently.
     */
    private List<MediaPlayer> mediaPlayerList = Collections.synchronizedList(new ArrayList<MediaPlayer>());

    private HashMap<Integer, SoundPool> soundPoolMap = new HashMap<Integer, SoundPool>();


    /**
     * Handed to clients by onBind. All playback control goes through this object, and its state
     * persists between start calls until releaseTimer resets the step.
     */
    public class MusicBinder extends Binder {
        /**
         * Index into voicePathList and key into mainSoundMap for the tick about to play. It wraps
         * to 0 after the last entry.
         */
        private int currentStep;//节拍定时器循环走到第几位
        private List<String> voicePathList = new ArrayList<>();//声音路径列表
        /**
         * Milliseconds per beat. Each start call divides it by the number of steps per beat to get
         * the tick interval.
         */
        private int period;

        /**
         * Read in each tick with currentStep as the key, so entries must be keyed by step index in
         * voicePathList order.
         */
        private HashMap<Integer, Integer> mainSoundMap = new HashMap<Integer, Integer>();//主奏音的使用的音频映射
        private SoundPool mainSoundPool;
        private Thread timerThread;


        /**
         * Picks the saved file from asset folder "a" and, optionally, one from "b". Each is played
         * by MediaPlayer on its own new thread.
         */
        @Deprecated
        public void startMusic(Context context, final boolean isLooper) {
            final List<String> resourcePathList = new ArrayList<>();

            resourcePathList.add("a" + "/" + AssetsUtil.getAssetsList(context, "a").get((int) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_music_check_position, 0)));

            // A saved position equal to the size of the "b" list means no second track, so only
            // the "a" file is played.
            if ((int) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_music_check_position2, 0) != AssetsUtil.getAssetsList(context, "b").size()) {
                resourcePathList.add("b" + "/" + AssetsUtil.getAssetsList(context, "b").get((int) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_music_check_position2, 0)));
            }

            for (int i = 0; i < resourcePathList.size(); i++) {
                final int finalI = i;
                Thread musicThread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        MediaPlayer mMediaPlayer = null;
                        try {
                            mMediaPlayer = MediaPlayerUtil.create(getAssets().openFd(resourcePathList.get(finalI)), isLooper);
                            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                }
                            });
                            mMediaPlayer.start();
                            // Added only after start succeeds; on an IOException no player is
                            // recorded for that thread.
                            mediaPlayerList.add(mMediaPlayer);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                musicThread.start();

                //把线程放入列表
                musicThreads.add(musicThread);
            }

        }

        /**
         * Each beat value is followed by every inter-note path. For example, values [A,B] with
         * inter paths [x,y] give [A,x,y,B,x,y], and a period of 600 ms gives a 600/3 = 200 ms
         * tick. A period of 0 or less falls back to 1000 ms. The old task is cancelled first so
         * only one task ticks on the shared Timer.
         */
        public void startBeatVoice(Context context, List<String> beatValueList, int period, final float volume, final IBeatVoice iBeatVoice) {
            if (mainTimer == null) {
                mainTimer = new Timer();
            }
            if (mainTimerTask != null) {
                mainTimerTask.cancel();
            }
            if (period > 0) {
                this.period = period;
            } else {
                this.period = 1000;
            }
            // Clears in place before rebuilding. The else branch instead swaps in a new list, so
            // either way the old contents are gone.
            voicePathList.clear();

            final List<String> interPath = BeatUtil.getBeatNoteInterSourceList();

            if (interPath.size() > 0) {

                for (int i = 0; i < beatValueList.size(); i++) {
                    voicePathList.add(beatValueList.get(i));
                    voicePathList.addAll(interPath);
                }
            } else {

                // A copy, so that a later clear() here leaves the caller's list alone.
                voicePathList = new ArrayList<>(beatValueList);
            }
            // The previous pool is released before the field is overwritten, so its loaded sounds
            // are not left behind unreachable.
            SoundPoolUtil.getInstance().releaseSound(mainSoundPool);
            mainSoundPool = SoundPoolUtil.getInstance().createSoundPool();//主奏音
            mainSoundMap = SoundPoolUtil.getInstance().loadSoundMap(context, mainSoundPool, voicePathList);

            timerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each tick reports onVoiceStop for the step, stops and replays that step's
                    // sound, reports onVoiceStart, then advances. With two inter paths, steps 0
                    // and 3 play at full volume and the others at 0.2 × volume.
                    mainTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                if (iBeatVoice != null) {
                                    iBeatVoice.onVoiceStop(currentStep);
                                    Log.e(AppConfig.BEAT_TAG + "onVoiceStop", "currentStep:" + currentStep);
                                }
                                SoundPoolUtil.getInstance().stopSound(mainSoundPool, mainSoundMap.get(currentStep));

                                try {
                                    // 每拍的第一个音用全音量，插入的音用低音量
                                    if (currentStep % (interPath.size() + 1) == 0) {
                                        SoundPoolUtil.getInstance().playSound(mainSoundPool, mainSoundMap.get(currentStep), volume);

                                    } else {
                                        SoundPoolUtil.getInstance().playSound(mainSoundPool, mainSoundMap.get(currentStep), 0.2f * volume);
                                    }

                                } catch (Exception e) {
                                    Log.e(AppConfig.BEAT_TAG + "PLAY_SOUND_ERR", e.toString());
                                } finally {
                                    // In a finally block, so listeners get onVoiceStart even when
                                    // playback threw, for example on a missing map entry.
                                    if (iBeatVoice != null) {
                                        iBeatVoice.onVoiceStart(currentStep);
                                    }
                                    Log.e(AppConfig.BEAT_TAG + "onVoiceStart", "currentStep:" + currentStep);
                                }

                            } catch (Exception e) {
                                Log.e(AppConfig.BEAT_TAG + "PLAY_SOUND_ERR", e.toString());
                            } finally {
                                // Wraps at the last index. With six paths, step 5 goes back to 0.
                                // With an empty list, size - 1 is -1, so the step stays at 0.
                                if (currentStep >= voicePathList.size() - 1) {
                                    currentStep = 0;
                                } else {
                                    currentStep++;
                                }
                            }


                        }
                    };

                    // The first tick runs immediately. Ticks run on the Timer thread.
                    mainTimer.schedule(mainTimerTask, 0, MusicBinder.this.period / (interPath.size() == 0 ? 1 : interPath.size() + 1));

                    // Set only after schedule returns; because run() is called directly, the flag
                    // is true by the time the start call returns.
                    isPlaying = true;
                }
            });
            // Run on the caller's thread, so that a stop or a new start right after this call finds
            // the task scheduled.
            timerThread.run();
            //把线程放入列表
            musicThreads.add(timerThread);
        }


        /**
         * Like startBeatVoice, but the path list comes from BeatUtil combining modes and values,
         * and steps per beat come from the list lengths. For example, 4 modes and 8 paths give 2
         * steps per beat, so a 500 ms period ticks every 250 ms. Steps 0, 2, 4 and 6 play at full
         * volume.
         */
        public void startBeatVoice2(Context context, final List<Integer> beatModelList, List<String> beatValueList, int period, final float volume, final IBeatVoice iBeatVoice) {
            //获取节拍的定时器
            if (mainTimer == null) {
                mainTimer = new Timer();
            }
            if (mainTimerTask != null) {
                mainTimerTask.cancel();
            }
            if (period > 0) {
                this.period = period;
            } else {
                this.period = 1000;
            }

            //根据模式，获取拍子音
            voicePathList.clear();
            // Replaces the field with BeatUtil's list, so the clear above only emptied the
            // previous list object.
            voicePathList = BeatUtil.getBeatNoteInterSourceList2(beatModelList, beatValueList);

            SoundPoolUtil.getInstance().releaseSound(mainSoundPool);
            mainSoundPool = SoundPoolUtil.getInstance().createSoundPool();//主奏音
            mainSoundMap = SoundPoolUtil.getInstance().loadSoundMap(context, mainSoundPool, voicePathList);

            timerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Integer division that truncates, floored at 1. For example, 7 paths over 4
                    // modes gives 1, so every step plays at full volume.
                    final int stepsPerBeat = Math.max(1, voicePathList.size() / beatModelList.size());

                    mainTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                if (iBeatVoice != null) {
                                    iBeatVoice.onVoiceStop(currentStep);
                                    Log.e(AppConfig.BEAT_TAG + "onVoiceStop", "currentStep:" + currentStep);
                                }
                                SoundPoolUtil.getInstance().stopSound(mainSoundPool, mainSoundMap.get(currentStep));
                                try {
                                    // 每拍的第一个音用全音量，插入的音用低音量
                                    if (currentStep % stepsPerBeat == 0) {
                                        SoundPoolUtil.getInstance().playSound(mainSoundPool, mainSoundMap.get(currentStep), volume);
                                    } else {
                                        SoundPoolUtil.getInstance().playSound(mainSoundPool, mainSoundMap.get(currentStep), 0.2f * volume);
                                    }
                                    // Holds the Timer thread for 20 ms after each play, so
                                    // onVoiceStart fires about 20 ms after the sound starts.
                                    Thread.sleep(20);

                                } catch (Exception e) {
                                    Log.e(AppConfig.BEAT_TAG + "PLAY_SOUND_ERR", e.toString());
                                } finally {
                                    if (iBeatVoice != null) {
                                        iBeatVoice.onVoiceStart(currentStep);
                                    }
                                    Log.e(AppConfig.BEAT_TAG + "onVoiceStart", "currentStep:" + currentStep);
                                }
                            } catch (Exception e) {
                                Log.e(AppConfig.BEAT_TAG + "PLAY_SOUND_ERR", e.toString());
                            } finally {
                                if (currentStep >= voicePathList.size() - 1) {
                                    currentStep = 0;
                                } else {
                                    currentStep++;
                                }
                            }


                        }
                    };

                    // Integer division, so 1000 ms over 3 steps gives 333 ms and the remainder is
                    // dropped each beat.
                    int interval = MusicBinder.this.period / stepsPerBeat;
                    mainTimer.schedule(mainTimerTask, 0, interval);

                    isPlaying = true;
                }
            });
            // Run on the caller's thread, so that a stop or a new start right after this call finds
            // the task scheduled.
            timerThread.run();
            //把线程放入列表
            musicThreads.add(timerThread);

        }


        /**
         * Rebuilds the path list the same way startBeatVoice does and reloads the map into the
         * current pool. Neither the pool nor the timer is restarted; a running task picks up the
         * new list on its next tick.
         */
        public void setBeatVoiceList(Context context, List<String> beatValueList) {
            List<String> interPath = BeatUtil.getBeatNoteInterSourceList();
            if (interPath.size() > 0) {

                voicePathList.clear();
                for (int i = 0; i < beatValueList.size(); i++) {
                    voicePathList.add(beatValueList.get(i));
                    voicePathList.addAll(interPath);
                }
            } else {

                voicePathList = new ArrayList<>(beatValueList);
            }


            // Loads into the existing mainSoundPool, so this assumes a start call has already
            // created one.
            mainSoundMap = SoundPoolUtil.getInstance().loadSoundMap(context, mainSoundPool, voicePathList);
        }

        /**
         * Only stores the value; a running task keeps its old interval until the next start call
         * reschedules.
         */
        public void setPeriod(int period) {
            this.period = period;
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        /**
         * Players are paired with threads by index. A failure on one item is ignored so the loop
         * continues.
         */
        public void stopMusic() {
            // Index i is used for both lists, so a player at index i is released alongside the
            // thread at the same index.
            for (int i = 0; i < musicThreads.size(); i++) {
                try {
                    MediaPlayerUtil.releaseMediaPlayer(mediaPlayerList.get(i));
                    musicThreads.get(i).stop();
                } catch (Exception e) {

                }
            }
            if (timerThread != null) {
                timerThread.interrupt();
            }
            musicThreads.clear();
            mediaPlayerList.clear();
            // Cancels and drops the Timer and resets the step, so the next start begins on step 0
            // with a new Timer.
            releaseTimer();
            SoundPoolUtil.getInstance().releaseSound(mainSoundPool);


        }

        /**
         * Returns the binder's own list, not a copy; start calls may replace it with a new object.
         */
        public List<String> getVoicePathList() {
            return voicePathList;
        }


        /**
         * Timer.cancel discards every task scheduled on it. Nulling both fields makes the next
         * start create a new Timer. The step reset makes playback restart from the first sample.
         */
        public void releaseTimer() {
            if (mainTimer != null) {
                mainTimer.cancel();
            }
            mainTimer = null;
            if (mainTimerTask != null) {
                mainTimerTask.cancel();
            }
            mainTimerTask = null;
            isPlaying = false;
            currentStep = 0;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One binder per service instance, so every bind receives the same object and shares its
        // state.
        this.musicBinder = new MusicBinder();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        musicBinder.stopMusic();
    }

    private void startMusic(Context context) {


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }


    /**
     * Both callbacks run on the Timer thread, not the main thread. For the same step, onVoiceStop
     * comes before its sound and onVoiceStart after.
     */
    public interface IBeatVoice {
        public void onVoiceStart(int step);

        public void onVoiceStop(int step);

    }

}
