package com.pd.metronome;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.pd.metronome.util.SdkUtil;

/**
 * Keeps the application context for the static helpers, counts the starts, inits the SDKs once the
 * agreement was accepted, and tells ProcessLifecycleObserver which screen is shown.
 */
public class MyApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AppConfig.setInAppCount(AppConfig.getInAppCount() + 1);
        // On the first start the SDKs wait for the agreement dialog in ActivityLaunch.
        if (!AppConfig.isFirstStart()) {
            SdkUtil.getInstance(this).initAllSdks();
        }
        final ProcessLifecycleObserver observer = new ProcessLifecycleObserver(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                observer.setNowShowActivityName(activity.getClass().getName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
