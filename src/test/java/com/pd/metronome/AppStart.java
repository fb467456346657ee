/*
 * Has no assertions: it fails only if a step throws, as with a missing dialog, a missing button or
 * a mismatched cast. Unlike AppTest.main, it does not set the first-launch preference before
 * building ActivityLaunch. It renders with native graphics at xxhdpi so the screenshots hold real
 * pixels.
 */
package com.pd.metronome;

import android.app.AlertDialog;
import android.widget.TextView;

import com.pd.metronome.view.activity.ActivityLaunch;
import com.pd.metronome.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start: launches ActivityLaunch as on a first start, agrees as a new user would, follows
 * the app to MainActivity and prints what the main screen shows. Screenshots go to
 * target/screenshots. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.start();
        // setup runs create, start and resume, so the agreement dialog is already showing when it
        // is read next.
        ActivityController<ActivityLaunch> launch = Robolectric.buildActivity(ActivityLaunch.class).setup();
        // If no dialog was shown this is null, and the next line throws.
        AlertDialog agreement = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Host.screenshot(agreement.getWindow().getDecorView(), "1-agreement");
        // The positive button is the agree choice, after which the launch screen carries on.
        agreement.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.screenshot(launch.get().getWindow().getDecorView(), "2-launch");
        // Advances three seconds of main-looper time so the launch screen can move on to
        // MainActivity.
        Host.idle(3000);

        // Opens the activity the app started last, and the cast requires it to be MainActivity.
        MainActivity main = Host.follow(MainActivity.class).get();
        Host.idle(1000);
        System.out.println("Screen:         " + main.getClass().getSimpleName());
        System.out.println("Title:          " + text(main, R.id.tvTitle));
        System.out.println("BPM:            " + text(main, R.id.tvBPM));
        System.out.println("Time signature: " + text(main, R.id.tvBeat));
        System.out.println("Tone:           " + text(main, R.id.tvVoiceChoose));
        Host.screenshot(main.getWindow().getDecorView(), "3-main");
    }

    private static String text(MainActivity main, int id) {
        // Throws if the id is not in the layout or is not a TextView.
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
