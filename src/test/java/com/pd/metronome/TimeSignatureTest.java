/*
 * Drives the time-signature dialog, opened from the main screen's beat label or from a Settings
 * row, and checks three effects together: the label text, the number of beat views in the beat
 * strip, and the stored beats or note value. Picker cases scroll a StringScrollPicker and let the
 * scroll finish before asserting, while preset cases click a row of the option list.
 */
package com.pd.metronome;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pd.metronome.view.activity.ActivitySetting;
import com.pd.metronome.view.activity.MainActivity;
import com.pd.metronome.weight.StringScrollPicker;

import org.junit.Test;

/** J4: the time signature, from the main screen and from Settings. */
public class TimeSignatureTest extends AppTest {

    /**
     * Reads the label as shown, such as "T.S 3/4", so the checks cover what the user sees and not
     * only the stored config.
     */
    private static String signature(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tvBeat)).getText().toString();
    }

    @Test
    public void pickingThreeBeatsRebuildsTheBar() {
        MainActivity main = main();
        click(main.getWindow().getDecorView(), R.id.tvBeat);
        StringScrollPicker beats = dialog().findViewById(R.id.sp1);
        // "3" is the second entry of 2..16.
        beats.autoScrollToPosition(1, 200, beats.getSlotInterpolator());
        // Idles past the 200 ms scroll so the picker settles on its entry and the choice reaches
        // the main screen before the checks.
        Host.idle(300);

        // One child view per beat, so three beats give three children.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.llBeat)).getChildCount());
        assertEquals("T.S 3/4", signature(main));
        assertEquals(3, AppConfig.getBeatPerLoop());
    }

    @Test
    public void aPresetSetsBeatsAndNoteTogether() {
        MainActivity main = main();
        click(main.getWindow().getDecorView(), R.id.tvBeat);
        Dialog dialog = dialog();
        RecyclerView options = dialog.findViewById(R.id.rvOption);
        // "6 / 8"
        options.findViewHolderForAdapterPosition(3).itemView.performClick();
        Host.idle(300);

        assertEquals("T.S 6/8", signature(main));
        assertEquals(6, ((ViewGroup) main.findViewById(R.id.llBeat)).getChildCount());
        assertEquals(8, AppConfig.getBeatNote());
    }

    @Test
    public void settingsChangesTheNoteOnTheMainScreen() {
        MainActivity main = main();
        ActivitySetting setting = launch(ActivitySetting.class);
        // The main activity is still alive while Settings changes the note, so this checks that a
        // change made on one screen reaches the other.
        click(setting.getWindow().getDecorView(), R.id.rl2);
        StringScrollPicker notes = dialog().findViewById(R.id.sp2);
        // "8" among 1, 2, 4, 8, 16.
        notes.autoScrollToPosition(3, 200, notes.getSlotInterpolator());
        Host.idle(300);

        assertEquals("T.S 4/8", signature(main));
        // With the note at 8 and 60 BPM, a quarter lasts 1000 ms and an eighth half of that,
        // giving 500.
        assertEquals("an eighth at 60 BPM", 500, com.pd.metronome.util.BeatUtil.getBeatPeriod());
    }

    @Test
    public void aPresetInSettingsRebuildsTheMainScreen() {
        MainActivity main = main();
        ActivitySetting setting = launch(ActivitySetting.class);
        click(setting.getWindow().getDecorView(), R.id.rl2);
        RecyclerView options = dialog().findViewById(R.id.rvOption);
        // "6 / 8"
        options.findViewHolderForAdapterPosition(3).itemView.performClick();
        Host.idle(300);

        assertEquals("T.S 6/8", signature(main));
        assertEquals(6, ((ViewGroup) main.findViewById(R.id.llBeat)).getChildCount());
    }
}
