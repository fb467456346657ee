package com.pd.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.pd.metronome.view.activity.MainActivity;
import com.pd.metronome.weight.StringScrollPicker;

import org.junit.Test;

/** J8: the countdown timer. */
public class TimerTest extends AppTest {

    private static Dialog pick(MainActivity main, int minutes, int seconds) {
        click(main.getWindow().getDecorView(), R.id.ivTimer);
        Dialog dialog = dialog();
        StringScrollPicker min = dialog.findViewById(R.id.sp1);
        StringScrollPicker sec = dialog.findViewById(R.id.sp2);
        min.autoScrollToPosition(minutes, 200, min.getSlotInterpolator());
        sec.autoScrollToPosition(seconds, 200, sec.getSlotInterpolator());
        Host.idle(300);
        dialog.findViewById(R.id.ivClose).performClick();
        return dialog;
    }

    private static String time(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tvTime)).getText().toString();
    }

    @Test
    public void oneMinuteFiveCountsDownAndTheCloseButtonCancels() throws Exception {
        MainActivity main = main();
        pick(main, 1, 5);
        assertEquals("01:05", time(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llTime).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ivTimer).getVisibility());
        Host.await(() -> "01:03".equals(time(main)), 3500);

        click(main.getWindow().getDecorView(), R.id.ivClose);
        assertEquals(View.GONE, main.findViewById(R.id.llTime).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivTimer).getVisibility());
        Thread.sleep(1200);
        Host.idle(0);
        assertEquals("cancelled", "01:03", time(main));
    }

    @Test
    public void reachingZeroStopsPlaybackAndTheTimerButtonOpensThePickerAgain() throws Exception {
        MainActivity main = main();
        click(main.getWindow().getDecorView(), R.id.ivOperate);
        pick(main, 0, 1);
        Host.await(() -> main.findViewById(R.id.llTime).getVisibility() == View.GONE, 3000);
        assertFalse(main.findViewById(R.id.ivOperate).isSelected());
        assertFalse(Host.music.isPlaying());

        Dialog before = dialog();
        click(main.getWindow().getDecorView(), R.id.ivTimer);
        assertNotSame(before, dialog());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void zeroMinutesZeroSecondsStartsNothing() {
        MainActivity main = main();
        pick(main, 0, 0);
        assertEquals(View.GONE, main.findViewById(R.id.llTime).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivTimer).getVisibility());
    }
}
