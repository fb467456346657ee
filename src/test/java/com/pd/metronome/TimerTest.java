/*
 * Covers the countdown from the picker dialog on the main screen down to the TimerService binder.
 * The UI cases choose minutes and seconds on two pickers, close the dialog to start, then watch
 * the time label and the swap between the countdown row and the timer button. The service case
 * listens for count broadcasts directly. Waits use Thread.sleep and Host.await with millisecond
 * limits, followed by Host.idle so posted work runs before the asserts.
 */
package com.pd.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.pd.metronome.service.TimerService;
import com.pd.metronome.view.activity.MainActivity;
import com.pd.metronome.weight.StringScrollPicker;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J8: the countdown timer. */
public class TimerTest extends AppTest {

    /**
     * Picker positions equal the values, so minutes 1 and seconds 5 show as "01:05". Closing the
     * dialog applies the choice and starts the countdown, and 0:00 starts nothing.
     */
    private static Dialog pick(MainActivity main, int minutes, int seconds) {
        click(main.getWindow().getDecorView(), R.id.ivTimer);
        Dialog dialog = dialog();
        StringScrollPicker min = dialog.findViewById(R.id.sp1);
        StringScrollPicker sec = dialog.findViewById(R.id.sp2);
        min.autoScrollToPosition(minutes, 200, min.getSlotInterpolator());
        sec.autoScrollToPosition(seconds, 200, sec.getSlotInterpolator());
        // Waits out both 200 ms scrolls before closing so each picker holds its final entry.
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
        // Two ticks down from 01:05. The 3500 ms limit covers two seconds of counting plus slack.
        Host.await(() -> "01:03".equals(time(main)), 3500);

        click(main.getWindow().getDecorView(), R.id.ivClose);
        assertEquals(View.GONE, main.findViewById(R.id.llTime).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivTimer).getVisibility());
        // Sleeping past one more tick and then idling would let any leftover tick land. A label
        // still at 01:03 shows that the close button stopped the count.
        Thread.sleep(1200);
        Host.idle(0);
        assertEquals("cancelled", "01:03", time(main));
    }

    @Test
    public void reachingZeroStopsPlaybackAndTheTimerButtonOpensThePickerAgain() throws Exception {
        MainActivity main = main();
        // Starts playback first so the case can see that reaching zero also stops the music and
        // deselects the play button.
        click(main.getWindow().getDecorView(), R.id.ivOperate);
        pick(main, 0, 1);
        Host.await(() -> main.findViewById(R.id.llTime).getVisibility() == View.GONE, 3000);
        assertFalse(main.findViewById(R.id.ivOperate).isSelected());
        assertFalse(Host.music.isPlaying());

        // The dialog taken before the click must differ from the one after, so a fresh picker
        // dialog is shown rather than the old one reused.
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

    @Test
    public void theServiceCountsDownToZeroAndStartsAgainAfterAPauseOrAQuickRestart() throws Exception {
        // Binds straight to the service with no activity, so every count below comes only from
        // these binder calls.
        TimerService.TimerBinder timer = (TimerService.TimerBinder) Robolectric.buildService(TimerService.class).create().get().onBind(null);
        List<Integer> counts = new CopyOnWriteArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                counts.add(intent.getBundleExtra(Constant.IntentKeys.BUNDLE).getInt("value"));
            }
        }, new IntentFilter(Constant.ServiceKeys.TIMER_COUNT));

        timer.startTimer(2, 20);
        Host.await(() -> counts.size() >= 5, 2000);
        // Counting from 2 yields 2, 1, 0 and then further zeros, so only the first five broadcasts
        // are compared.
        assertEquals(Arrays.asList(2, 1, 0, 0, 0), counts.subList(0, 5));

        // Pausing and then starting with 3 must begin a new count; a 3 arriving shows the restart
        // took.
        timer.pauseTimer();
        timer.startTimer(3, 20);
        Host.await(() -> counts.contains(3), 2000);

        timer.stopTimer();
        Thread.sleep(50);
        Host.idle(0);
        counts.clear();
        // Two quick starts with a 500 ms interval. Within 250 ms only one 100 may arrive, so the
        // second start must not run a parallel counter.
        timer.startTimer(100, 500);
        timer.startTimer(100, 500);
        Thread.sleep(250);
        Host.idle(0);
        assertEquals("one count at a time", Collections.singletonList(100), counts);

        timer.startTimer(5, 20);
        timer.stopTimer();
        Thread.sleep(100);
        // A start stopped at once must leave the uncaught list empty after the counter has had
        // time to run.
        assertEquals(Collections.emptyList(), uncaught);
    }
}
