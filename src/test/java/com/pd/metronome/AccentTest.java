package com.pd.metronome;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.pd.metronome.view.activity.MainActivity;
import com.pd.metronome.weight.RhythmView2;

import org.junit.Test;

/** J5: tapping a beat cycles its accent, and playback takes it at once. */
public class AccentTest extends AppTest {

    @Test
    public void tappingABeatCyclesItsModeAndPlaysIt() {
        MainActivity main = main();
        ViewGroup beats = main.findViewById(R.id.llBeat);
        RhythmView2 second = (RhythmView2) beats.getChildAt(1);
        Host.draw(main.getWindow().getDecorView());
        click(main.getWindow().getDecorView(), R.id.ivOperate);

        int[] modes = {Constant.BEAT_MODE.WAV_2, Constant.BEAT_MODE.WAV_FULL, Constant.BEAT_MODE.WAV_EMPTY, Constant.BEAT_MODE.WAV_1};
        String[] sounds = {"beat/0默认/02.wav", "beat/0默认/03.wav", "", "beat/0默认/01.wav"};
        for (int i = 0; i < modes.length; i++) {
            second.performClick();
            assertEquals(modes[i], second.getMode());
            assertEquals(sounds[i], Host.music.getVoicePathList().get(1));
        }
        click(main.getWindow().getDecorView(), R.id.ivOperate);
    }
}
