/*
 * Plays and stops the beat through MainActivity's operate button and the BeatService binder that
 * Host keeps in a static field. The tests check the highlighted beat views, the flash layer, the
 * voice list, and the volumes that Robolectric's SoundPool shadow records. Beat updates reach the
 * views through the main looper, so Host.await idles it until the expected view state appears.
 * Every test that starts playback also stops it, or destroys the service.
 */
package com.pd.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import android.view.View;
import android.view.ViewGroup;

import com.pd.metronome.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/** J2: play and stop the beat. */
public class PlayTest extends AppTest {

    @Test
    public void playingHighlightsEachBeatAndFlashesOnTheAccentUntilStopped() throws Exception {
        // Turns the flash on. At 200 BPM a beat lasts 300 ms, as TempoTest shows, so the first
        // beats arrive well within the two-second waits.
        AppConfig.setSplash(true);
        AppConfig.setBPM(200);
        MainActivity main = main();
        View screen = main.getWindow().getDecorView();
        ViewGroup beats = main.findViewById(R.id.llBeat);
        ViewGroup flash = main.findViewById(R.id.rlFlash);

        click(screen, R.id.ivOperate);
        assertTrue(main.findViewById(R.id.ivOperate).isSelected());
        // Four beats: the first uses the 03 sound and the other three use the 01 sound.
        assertEquals(Arrays.asList("beat/0默认/03.wav", "beat/0默认/01.wav", "beat/0默认/01.wav", "beat/0默认/01.wav"),
                Host.music.getVoicePathList());
        // Waits for the first beat's highlight and its flash, then the second beat's highlight. By
        // then the first highlight and the flash must both be gone.
        Host.await(() -> beats.getChildAt(0).isSelected(), 2000);
        assertTrue("the accented first beat flashes the screen", flash.getChildCount() > 0);
        Host.await(() -> beats.getChildAt(1).isSelected(), 2000);
        assertFalse(beats.getChildAt(0).isSelected());
        assertEquals("no flash on an unaccented beat", 0, flash.getChildCount());

        click(screen, R.id.ivOperate);
        assertFalse(main.findViewById(R.id.ivOperate).isSelected());
        assertFalse(Host.music.isPlaying());
    }

    @Test
    public void eachBeatStartsAtFullVolumeAndItsSubdivisionPlaysSoftly() throws Exception {
        AppConfig.setBPM(200);
        // Each beat and one subdivision.
        AppConfig.setBeatNoteDetail("{\"beatNote\":4,\"beatMode\":3}");
        MainActivity main = main();
        click(main.getWindow().getDecorView(), R.id.ivOperate);
        // Both fields are private, so reflection reads the pool that the binder plays on and the
        // list of plays that the shadow keeps.
        SoundPool pool = ReflectionHelpers.getField(Host.music, "mainSoundPool");
        List<ShadowSoundPool.Playback> plays = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
        // Four plays cover two beats with one subdivision each, which alternate between full
        // volume and 0.2.
        Host.await(() -> plays.size() >= 4, 3000);
        click(main.getWindow().getDecorView(), R.id.ivOperate);

        assertEquals(Arrays.asList(1.0f, 0.2f, 1.0f, 0.2f),
                plays.subList(0, 4).stream().map(play -> play.leftVolume).collect(Collectors.toList()));
    }

    @Test
    public void stoppingRightAfterPlayingLeavesNothingRunning() throws Exception {
        MainActivity main = main();
        // As a quick double tap on ivOperate does, without the time it takes here to go through
        // the screen.
        List<String> voices = Arrays.asList("beat/0默认/03.wav", "beat/0默认/01.wav");
        // Twenty start and stop pairs with no wait between them give the timer thread many chances
        // to run a task after its stop.
        for (int i = 0; i < 20; i++) {
            Host.music.startBeatVoice2(main, Arrays.asList(Constant.BEAT_MODE.WAV_FULL, Constant.BEAT_MODE.WAV_1), voices, 300, 1, null);
            Host.music.stopMusic();
        }
        // Gives the timer thread time to fail before the check; uncaught comes from AppTest and
        // must stay empty.
        Thread.sleep(200);
        assertEquals("exceptions on the timer's thread", 0, uncaught.size());
        assertFalse(Host.music.isPlaying());
    }

    @Test
    public void restartingOnAShorterPatternWrapsBackToTheFirstBeat() throws Exception {
        AppConfig.setBPM(200);
        AppConfig.setBeatNoteDetail("{\"beatNote\":4,\"beatMode\":3}");
        MainActivity main = main();
        ViewGroup beats = main.findViewById(R.id.llBeat);
        // Draws the screen once before playback starts, as the display would.
        Host.draw(main.getWindow().getDecorView());
        click(main.getWindow().getDecorView(), R.id.ivOperate);
        // Steps 4 and 5 of 8.
        Host.await(() -> beats.getChildAt(2).isSelected(), 3000);
        // Now one step a beat; tapping a beat restarts playback without stopping it.
        AppConfig.setBeatNoteDetail("{\"beatNote\":4,\"beatMode\":0}");
        // The pattern now has one step per beat, so the step index must wrap back to the first
        // beat rather than run past the shorter list.
        beats.getChildAt(1).performClick();
        Host.await(() -> beats.getChildAt(0).isSelected(), 3000);
        click(main.getWindow().getDecorView(), R.id.ivOperate);
    }

    @Test
    public void destroyingTheServiceStopsTheBeat() {
        MainActivity main = main();
        click(main.getWindow().getDecorView(), R.id.ivOperate);
        assertTrue(Host.music.isPlaying());
        // Calls onDestroy directly, with no unbinding first; the binder must still report that
        // nothing is playing.
        Host.beat.onDestroy();
        assertFalse(Host.music.isPlaying());
    }

    @Test
    public void closingTheMainScreenLetsGoOfItsServicesAndReceivers() {
        MainActivity main = main();
        controller(main).pause().stop().destroy();
        // Host binds two services, BeatService and TimerService, and both connections must be
        // unbound once the activity is destroyed.
        assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
        // No receiver registered with this activity as its context may remain.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(wrapper -> wrapper.getContext() == main));
    }

    @Test
    public void playsWhereTheDecimalSeparatorIsAComma() {
        Locale before = Locale.getDefault();
        // German formatting writes decimals with a comma, and playback must still start.
        Locale.setDefault(Locale.GERMANY);
        try {
            MainActivity main = main();
            click(main.getWindow().getDecorView(), R.id.ivOperate);
            assertTrue(Host.music.isPlaying());
            click(main.getWindow().getDecorView(), R.id.ivOperate);
        } finally {
            // Restores the default locale even if the test fails, because the default is shared by
            // the whole JVM.
            Locale.setDefault(before);
        }
    }
}
