/*
 * Checks the rate prompt, a DialogCommonNotice that appears when playback stops. An in-process
 * flag limits the prompt to one showing, and clicking rate stores hasClickRate. The stored flag
 * keeps the prompt away even after the in-process flag is cleared.
 */
package com.pd.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.pd.metronome.view.activity.MainActivity;
import com.pd.metronome.view.dialog.DialogCommonNotice;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J10: the rate prompt after stopping playback. */
public class RateTest extends AppTest {

    /**
     * Counts every DialogCommonNotice shown during the test, not only the open one, so a count of
     * 1 means the prompt never appeared twice.
     */
    private static int ratePrompts() {
        return (int) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogCommonNotice).count();
    }

    private static void playAndStop(MainActivity main) {
        View screen = main.getWindow().getDecorView();
        click(screen, R.id.ivOperate);
        // The first click starts playback and the second stops it; the stop is what can show the
        // prompt.
        click(screen, R.id.ivOperate);
    }

    @Test
    public void shownOncePerProcess() {
        MainActivity main = main();
        playAndStop(main);
        assertEquals(1, ratePrompts());
        Dialog prompt = dialog();
        assertEquals("给好评", ((TextView) prompt.findViewById(R.id.tvTitle)).getText().toString());

        // Closing the prompt is not rating, so no rating is stored, yet the next stop shows no
        // second prompt in this process.
        prompt.findViewById(R.id.ivClose).performClick();
        assertFalse(AppConfig.hasClickRate());
        playAndStop(main);
        assertEquals(1, ratePrompts());
    }

    @Test
    public void ratingOpensTheMarketAndEndsThePrompts() {
        MainActivity main = main();
        playAndStop(main);
        dialog().findViewById(R.id.dia_sure).performClick();
        // The rate button opens the store page for this app's package.
        assertEquals("market://details?id=com.pd.metronome", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(AppConfig.hasClickRate());

        // A new process forgets that it showed the prompt, but not that the user rated.
        AppConfig.setIsHasShowRateInProcess(false);
        playAndStop(main);
        assertEquals(1, ratePrompts());
    }

    @Test
    public void withNoStoreToOpenTheRateButtonSaysSo() {
        MainActivity main = main();
        playAndStop(main);
        // Makes Robolectric refuse to start an activity that nothing resolves, so the rate button
        // cannot open the store and shows its failure toast.
        shadowOf(app).checkActivities(true);
        dialog().findViewById(R.id.dia_sure).performClick();
        assertEquals("加载失败！", ShadowToast.getTextOfLatestToast());
    }
}
