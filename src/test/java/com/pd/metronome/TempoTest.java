/*
 * Sets the tempo in the three ways MainActivity offers: dragging the tempo-name wheel, tapping the
 * tap-tempo area, and typing into a dialog. Each test checks the BPM shown, the ruler value and
 * the stored BPM. Raw MotionEvents carry chosen times, and Robolectric's clock is moved between
 * taps, because tap tempo works from the gaps between taps. Typed values below 20 or above 200
 * leave the dialog open, while an empty entry sets 60.
 */
package com.pd.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pd.metronome.view.activity.MainActivity;
import com.pd.metronome.weight.HorizontalRulerWheel;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J3: tempo by tempo name, by tapping and by typing. */
// Instrumented, so that the app's System.currentTimeMillis follows the test's clock.
@Config(instrumentedPackages = "com.pd.metronome.view")
public class TempoTest extends AppTest {

    private static String bpmShown(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tvBPM)).getText().toString();
    }

    @Test
    public void draggingTheTempoNamesToAllegroSets120() {
        MainActivity main = main();
        View picker = main.findViewById(R.id.hwInfo);
        // One item is taken as a third of the picker's height.
        float item = picker.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        // From Larghttol (60) up five names to Allegro, slowly, so that nothing is flung.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 6 * item, 0));
        // The finger moves from 6 items down to 1 item, which is five names, over a full second,
        // so the speed is too low to start a fling.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, item, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, item, 0));
        // Gives the wheel time to settle and pass its value to the BPM before the checks.
        Host.idle(500);

        assertEquals("120", bpmShown(main));
        assertEquals(120, ((HorizontalRulerWheel) main.findViewById(R.id.svBPM)).getValue());
        assertEquals(120, AppConfig.getBPM());
        assertEquals(8, AppConfig.getBPMStr());
    }

    @Test
    public void aFlingOnTheRulerGoesOnFromWhereTheFingerLeft() {
        MainActivity main = main();
        HorizontalRulerWheel ruler = main.findViewById(R.id.svBPM);
        float y = ruler.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A 200-pixel swipe to the left in 20 ms is fast enough to start a fling.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, y, 0));
        // The value at release is the starting point that the fling must continue from.
        int released = ruler.getValue();
        // The fling's first step, before any time has passed, moves nothing.
        Host.draw(main.getWindow().getDecorView());
        assertEquals(released, ruler.getValue());
    }

    @Test
    public void tapTempoCountsOnlyGapsFrom300To3000Ms() {
        MainActivity main = main();
        View tap = main.findViewById(R.id.rlBpmClick);
        long first = ShadowSystem.currentTimeMillis();
        // Each tap at its time after the first one; a tap's own work moves the clock too.
        long[] at = {0, 500, 799, 3800, 6800};
        // Tap 0 has no gap and leaves 60. A 500 ms gap gives 60000 / 500 = 120. Gaps of 299 and
        // 3001 ms fall outside the range and keep 120. A gap of 3000 ms gives 60000 / 3000 = 20.
        String[] shown = {"60", "120", "120", "120", "20"};
        for (int i = 0; i < at.length; i++) {
            // Moves the clock by the difference to the target time, so each tap lands exactly at
            // its offset even after the previous tap moved the clock.
            ShadowSystemClock.advanceBy(Duration.ofMillis(first + at[i] - ShadowSystem.currentTimeMillis()));
            tap.performClick();
            assertEquals("tap " + i, shown[i], bpmShown(main));
        }
        assertEquals(20, AppConfig.getBPM());
    }

    @Test
    public void typedBpmMustLieIn20To200AndUnreadableInputGives60() {
        MainActivity main = main();
        click(main.getWindow().getDecorView(), R.id.tvBPM);
        Dialog dialog = dialog();
        EditText input = dialog.findViewById(R.id.edBpm);

        // 201 is above the limit, so the dialog stays open and the toast names the maximum of 200.
        input.setText("201");
        dialog.findViewById(R.id.tvBtn).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("BPM最大值不能超过：200"));
        // 19 is below 20, so the dialog also stays open and the shown BPM keeps its earlier 60.
        input.setText("19");
        dialog.findViewById(R.id.tvBtn).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("60", bpmShown(main));

        input.setText("200");
        dialog.findViewById(R.id.tvBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("200", bpmShown(main));
        // 200 BPM gives a beat period of 60000 / 200 = 300 ms.
        assertEquals(300, com.pd.metronome.util.BeatUtil.getBeatPeriod());

        click(main.getWindow().getDecorView(), R.id.tvBPM);
        // The dialog is reopened and confirmed with nothing typed, which sets both the shown and
        // the stored BPM to 60.
        dialog().findViewById(R.id.tvBtn).performClick();
        assertEquals("empty input", "60", bpmShown(main));
        assertEquals(60, AppConfig.getBPM());
    }
}
