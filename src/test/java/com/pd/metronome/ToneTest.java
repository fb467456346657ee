/*
 * Checks the tone choice from the main screen's voice dialog and from the tone screen opened in
 * Settings. Both lists show the tone folders, and clicking a row must update the stored position,
 * the label on the main screen and the asset path used for playback.
 */
package com.pd.metronome;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pd.metronome.util.BeatUtil;
import com.pd.metronome.view.activity.ActivityBeatTone;
import com.pd.metronome.view.activity.ActivitySetting;
import com.pd.metronome.view.activity.MainActivity;

import org.junit.Test;

/** J7: the tone, from the main screen's dialog and from Settings' screen. */
public class ToneTest extends AppTest {

    /**
     * Reads a row's name through its laid-out view holder, which is null for rows not on screen.
     */
    private static String row(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void theDialogListsTheToneFoldersAndSwitchesTheTone() {
        MainActivity main = main();
        click(main.getWindow().getDecorView(), R.id.ivVoice);
        RecyclerView tones = dialog().findViewById(R.id.rvTone);
        // Only the two folders count; a file among the tone assets is not listed as a tone.
        assertEquals("notice.wav is no tone", 2, tones.getAdapter().getItemCount());
        assertEquals("木鱼", row(tones, 0));
        assertEquals("电子", row(tones, 1));

        tones.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(1, AppConfig.getBeatTonePositionInAssets());
        assertEquals("电子", ((TextView) main.findViewById(R.id.tvVoiceChoose)).getText().toString());
        // The path joins the chosen folder with the file used in WAV_FULL mode.
        assertEquals("beat/电子/03.wav", BeatUtil.getBeatVoiceAssetPath(Constant.BEAT_MODE.WAV_FULL));
    }

    @Test
    public void settingsToneScreenSwitchesBackToTheDefault() {
        // Starts from position 1 so that picking row 0 is a change the screen must carry back to
        // the main label.
        AppConfig.setBeatTone(1);
        MainActivity main = main();
        ActivitySetting setting = launch(ActivitySetting.class);
        click(setting.getWindow().getDecorView(), R.id.rl1);
        ActivityBeatTone screen = follow(ActivityBeatTone.class);
        RecyclerView tones = screen.findViewById(R.id.rvTone);
        assertEquals("电子", row(tones, 1));

        tones.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(0, AppConfig.getBeatTonePositionInAssets());
        // Position 0 shows this label text rather than its folder's name.
        assertEquals("音色", ((TextView) main.findViewById(R.id.tvVoiceChoose)).getText().toString());
    }
}
