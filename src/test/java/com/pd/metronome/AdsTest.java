/*
 * Checks the ad and analytics paths. On the main screen, the banner area is hidden and banner and
 * interstitial events are logged. Coming back from the background after long enough opens
 * FetchADActivity, which finishes itself once its ad fails. event reads the analytics calls back
 * from the UMPostUtils log tag. awayFor moves the test clock while the app is stopped, and the
 * class config makes ProcessLifecycleObserver read that clock.
 */
package com.pd.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.pd.metronome.view.activity.ActivityLaunch;
import com.pd.metronome.view.activity.FetchADActivity;
import com.pd.metronome.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** J13: the ads, through their stand-ins, and the analytics events. */
// Instrumented, so that the observer's System.currentTimeMillis follows the test's clock.
@Config(instrumentedPackages = "com.pd.metronome.ProcessLifecycleObserver")
public class AdsTest extends AppTest {

    private static boolean event(String name) {
        // True if any entry under that tag has exactly this message.
        return ShadowLog.getLogsForTag("UMPostUtils").stream().anyMatch(item -> item.msg.equals(name));
    }

    /** Takes the app to the background for a while and back. */
    private void awayFor(ActivityController<?> shown, long millis) {
        shown.pause().stop();
        // Idles a second so the process-level stop, which comes after the pause, runs before the
        // clock moves.
        Host.idle(1000);
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        // Restart then resume brings the same activity back, taking the process to the foreground
        // again.
        shown.restart().resume();
        // Runs the main-looper work posted on return, which is where an ad screen would be
        // started.
        Host.idle(0);
    }

    @Test
    public void mainScreenAsksForBannerAndInterstitialAndHidesTheEmptyBanner() {
        MainActivity main = main();
        assertEquals(View.GONE, main.findViewById(R.id.tt_body).getVisibility());
        assertTrue(event("main_banner_error"));
        assertTrue(event("main_chaping_pullfailed"));
    }

    @Test
    public void returningAfterTheIntervalShowsTheFullVideoWhichClosesWhenItFails() {
        MainActivity main = main();
        awayFor(controller(main), 2000);
        assertNull("back within the interval", shadowOf(app).getNextStartedActivity());

        // Five seconds away is past the interval, so the next started activity must be the ad
        // screen.
        awayFor(controller(main), 5000);
        FetchADActivity ad = follow(FetchADActivity.class);
        // Idling lets the ad load fail, and the error callback finishes the activity.
        Host.idle(0);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void everySecondAwayCountsPastAMinute() {
        MainActivity main = main();
        // The process stops 700 ms after the pause, so this is 120 s, a whole number of minutes.
        awayFor(controller(main), 119_700);
        // Opening FetchADActivity as the last started activity is the whole check here.
        follow(FetchADActivity.class);
    }

    @Test
    public void noFullVideoOverTheLaunchScreen() {
        ActivityLaunch launch = launch(ActivityLaunch.class);
        awayFor(controller(launch), 5000);
        // Five seconds, which is enough to trigger the ad over the main screen, starts nothing
        // over the launch screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
