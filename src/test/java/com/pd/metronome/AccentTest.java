/*
 * Robolectric tests of the beat views. Clicking the second beat on the main screen steps through
 * four accent modes, and the player's sound path list must follow each step. Both beat view kinds,
 * built outside a window, must draw some pixels when selected.
 */
package com.pd.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pd.metronome.view.activity.MainActivity;
import com.pd.metronome.weight.RhythmView;
import com.pd.metronome.weight.RhythmView2;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J5: tapping a beat cycles its accent, and playback takes it at once. */
public class AccentTest extends AppTest {

    @Test
    public void tappingABeatCyclesItsModeAndPlaysIt() {
        MainActivity main = main();
        ViewGroup beats = main.findViewById(R.id.llBeat);
        RhythmView2 second = (RhythmView2) beats.getChildAt(1);
        Host.draw(main.getWindow().getDecorView());
        click(main.getWindow().getDecorView(), R.id.ivOperate);

        // Paired by index with sounds, so each tap is checked for both its mode and the second
        // beat's path.
        int[] modes = {Constant.BEAT_MODE.WAV_2, Constant.BEAT_MODE.WAV_FULL, Constant.BEAT_MODE.WAV_EMPTY, Constant.BEAT_MODE.WAV_1};
        // WAV_EMPTY pairs with an empty path. Index 1 of getVoicePathList is the second beat's
        // entry.
        String[] sounds = {"beat/0默认/02.wav", "beat/0默认/03.wav", "", "beat/0默认/01.wav"};
        for (int i = 0; i < modes.length; i++) {
            second.performClick();
            assertEquals(modes[i], second.getMode());
            // Read straight after the click with no idling, so the player's list has to change
            // inside the click itself.
            assertEquals(sounds[i], Host.music.getVoicePathList().get(1));
        }
        click(main.getWindow().getDecorView(), R.id.ivOperate);
    }

    @Test
    public void beatViewsBuiltFromALayoutDrawAndLightUp() {
        MainActivity main = main();
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        for (View beat : new View[]{new RhythmView(main, attrs), new RhythmView2(main, attrs)}) {
            // Laid out by hand at 40 × 120 px because these views are not attached to a window.
            beat.layout(0, 0, 40, 120);
            beat.setSelected(true);
            Bitmap bitmap = Bitmap.createBitmap(40, 120, Bitmap.Config.ARGB_8888);
            beat.draw(new Canvas(bitmap));
            // Compared with a blank bitmap of the same size: any drawn pixel makes the two differ.
            assertFalse(beat + " draws", bitmap.sameAs(Bitmap.createBitmap(40, 120, Bitmap.Config.ARGB_8888)));
        }
    }
}
