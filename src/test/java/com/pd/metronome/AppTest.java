package com.pd.metronome;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pd.metronome.util.SharedPreferenceUtil;
import com.pd.metronome.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs each test on a fresh app with the host's part done (Host.start), and closes the activities
 * it opened, so that no screen of one test still listens on the EventBus in the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public abstract class AppTest {
    protected Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /** What the app's background threads threw and did not catch, which on Android ends the app. */
    protected final List<Throwable> uncaught = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler lastHandler;

    @Before
    public void startHost() throws ReflectiveOperationException {
        ShadowLog.clear();
        lastHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        app = Host.start();
        // Kept in memory for the process, which the tests share.
        AppConfig.setIsHasShowRateInProcess(false);
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(lastHandler);
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, null);
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        return track(Robolectric.buildActivity(type, intent).setup());
    }

    /** Opens the activity that the app started last. */
    protected <T extends Activity> T follow(Class<T> type) {
        return track(Host.follow(type));
    }

    protected <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                @SuppressWarnings("unchecked") ActivityController<T> c = (ActivityController<T>) controller;
                return c;
            }
        }
        throw new AssertionError(activity + " was not opened here");
    }

    private <T extends Activity> T track(ActivityController<T> controller) {
        opened.add(controller);
        return controller.get();
    }

    /** The main screen of a user who agreed before, with both services connected. */
    protected MainActivity main() {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
        MainActivity main = launch(MainActivity.class);
        Host.idle(0);
        return main;
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        Host.idle(0);
    }
}
