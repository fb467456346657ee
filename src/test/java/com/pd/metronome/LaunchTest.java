/*
 * Drives ActivityLaunch through a first start and later starts. SDK start-up is judged from log
 * lines written under fixed tags. The hand-off is judged from the next activity Robolectric
 * records as started. A first start waits on the agreement dialog, while later starts depend on
 * the first-launch preference and on the start counter that MyApplication.onCreate raises. The
 * splash countdown is checked by idling the main looper in steps.
 */
package com.pd.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.pd.metronome.util.SharedPreferenceUtil;
import com.pd.metronome.view.activity.ActivityLaunch;
import com.pd.metronome.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** J1: launch, the agreement on the first start, the SDKs, and the two ways on to MainActivity. */
public class LaunchTest extends AppTest {

    @After
    public void openSwitches() {
        // Clears the interstitial switch after each test, so a test that set it does not change
        // the tests run after it in the same JVM.
        System.clearProperty("sm.interaction");
    }

    private static boolean logged(String tag, String start) {
        // True when any line logged under the tag begins with the given text; a prefix match lets
        // the rest of the message vary.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(start));
    }

    @Test
    public void firstStartAsksForTheAgreementThenInitsTheSdksAndCountsDown() {
        launch(ActivityLaunch.class);
        AlertDialog agreement = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertFalse(logged("TTManagerHolder", "init"));

        agreement.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue("disagreeing goes nowhere", agreement.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        agreement.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        assertFalse(AppConfig.isFirstStart());
        assertTrue(logged("TTManagerHolder", "init"));
        assertTrue(logged("UMPostUtils", "policy granted=true"));
        // Nothing has started after 500 ms, but MainActivity has started after 1500 ms, so the
        // countdown ends between those two times.
        Host.idle(500);
        assertNull("the countdown is still running", shadowOf(app).getNextStartedActivity());
        Host.idle(1000);
        MainActivity main = follow(MainActivity.class);
        assertTrue(main.getIntent().getBooleanExtra("isSplash", false));
    }

    @Test
    public void laterStartSkipsTheAgreementAndCountsTheStart() {
        // Starts at 4 so the onCreate below must make it 5; the first-launch value of 1 marks the
        // agreement as done, so the SDKs start with the app.
        AppConfig.setInAppCount(4);
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
        ((MyApplication) app).onCreate();
        assertEquals(5, AppConfig.getInAppCount());
        assertTrue("the SDKs start with the app", logged("TTManagerHolder", "init"));

        launch(ActivityLaunch.class);
        assertNull(ShadowAlertDialog.getLatestDialog());
        Host.idle(1500);
        follow(MainActivity.class);
    }

    @Test
    public void withTheInterstitialClosedTheSplashLeadsOn() {
        // Setting the property to "false" closes the interstitial; the splash then has no ad and
        // leads to MainActivity within 300 ms.
        System.setProperty("sm.interaction", "false");
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
        ((MyApplication) app).onCreate();
        launch(ActivityLaunch.class);
        Host.idle(300);
        assertFalse("the splash has no ad", AppConfig.isSplashAdOpen());
        follow(MainActivity.class);
    }
}
