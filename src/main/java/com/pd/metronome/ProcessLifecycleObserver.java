/*
 * Tracks the start and stop events of the lifecycle owner it is registered with, recording the
 * time of each stop. On every start after the first, check() shows FetchADActivity in a new task
 * when full-video ads are enabled, the whole seconds since the last stop exceed the interval from
 * the SMHolder hot config, and the screen last reported through setNowShowActivityName is not in
 * limitName. Callers must keep that screen name current, because without it nothing is launched.
 */
package com.pd.metronome;

import android.content.Intent;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dotools.switchmodel.SMHolder;
import com.pd.metronome.view.activity.FetchADActivity;

public class ProcessLifecycleObserver implements DefaultLifecycleObserver {

    /**
     * The first onStart only clears this flag, so the initial start never runs check() while
     * lastTime is still 0.
     */
    private boolean isOnCreate = true;


    /**
     * Compared with the simple class name, the text after the last dot; being on any of these
     * screens, FetchADActivity included, suppresses the launch, so it never opens on top of
     * itself.
     */
    private String limitName[] = {"ActivityLaunch", "FetchADActivity", "Stub_Standard_Portrait_Activity"};
    private long lastTime = 0;


    /**
     * While this is null or empty, check() returns without launching anything.
     */
    private String nowShowActivityName = null;

    public void setNowShowActivityName(String nowShowActivityName) {
        this.nowShowActivityName = nowShowActivityName;
    }

    private MyApplication application;

    /**
     * Replaced on every check() by the configured interval; a value of 0 or less turns the launch
     * off.
     */
    private int limitTime = 1;




    public ProcessLifecycleObserver(MyApplication application) {
        this.application = application;
    }
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        if (isOnCreate) {
            isOnCreate = false;
            return;
        }

        check();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        // Each stop records a new time, and the next onStart measures the time away from here.
        lastTime = System.currentTimeMillis();
    }


    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);

    }

    private void check() {
        // Any exception from the ad config lookup or from startActivity is printed and swallowed,
        // so onStart itself never throws from here.
        try {
            boolean fullVideoOpen = ADVConstant.INSTANCE.getFullVideoOpen(application.getApplicationContext());
            if (!fullVideoOpen) {
                return;
            }

            limitTime = SMHolder.Companion
                    .getInstance()
                    .getHot()
                    .getHotIntervalTime(application.getApplicationContext(), ADVConstant.FULLVIDEO_MORE_ADV_TYPE);

            long now = System.currentTimeMillis();
            // All the whole seconds away count: a gap of 90,500 ms gives 90.
            long seconds = (now - lastTime) / 1000;
            // The comparison is strict: with limitTime 30, a gap of 30,999 ms gives 30 and does
            // nothing, while 31,000 ms gives 31 and launches.
            if (seconds > limitTime && limitTime > 0) {
                if (null == nowShowActivityName || nowShowActivityName.isEmpty()){
                    return;
                }
                //去掉包名
                String names[] = nowShowActivityName.split("\\.");
                String nowShowName = null;
                if (names.length > 0) {
                    if (names.length > 1) {
                        nowShowName = names[names.length - 1];
                    } else {
                        nowShowName = names[0];
                    }
                }

                // A name made only of dots splits into an empty array, which leaves this null and
                // ends the check.
                if (null == nowShowName) {
                    return;
                }

                boolean isLimit = false;
                for (String name : limitName) {
                    if (nowShowName.equals(name)) {
                        isLimit = true;
                        break;
                    }
                }

                if (!isLimit) {
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // Application context rather than from an Activity.
                    Intent intent = new Intent(application, FetchADActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    application.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
