/*
 * Checks the rules in BeatUtil against values stored in AppConfig: the beat period from BPM and
 * note, the step list built from two sounds for each note and mode, and the note image lists. It
 * also checks SdkUtil's start rule for each channel. steps() stores the note and the
 * BeatDetailBean JSON before building a list, so each call replaces the note and mode left by the
 * call before. The ad SDK start is read from a "start" line logged under TTManagerHolder.
 */
package com.pd.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import com.pd.metronome.model.bean.BeatDetailBean;
import com.pd.metronome.util.BeatUtil;
import com.pd.metronome.util.SdkUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** The rules that the jobs rest on: beat periods, step lists, note images, the SDK start rule. */
public class RulesTest extends AppTest {

    /**
     * A is the sound of the first beat and B the sound of the other beats, in the order the voice
     * list in PlayTest uses.
     */
    private static final String A = "beat/0默认/03.wav";
    private static final String B = "beat/0默认/01.wav";

    private static List<String> steps(int note, int mode) {
        AppConfig.setBeatNote(note);
        AppConfig.setBeatNoteDetail(new Gson().toJson(new BeatDetailBean(note, mode)));
        // WAV_FULL pairs with A and WAV_1 with B; each returned list holds A's steps first, then
        // B's.
        return BeatUtil.getBeatNoteInterSourceList2(
                Arrays.asList(Constant.BEAT_MODE.WAV_FULL, Constant.BEAT_MODE.WAV_1), Arrays.asList(A, B));
    }

    @Test
    public void beatPeriodFollowsBpmAndNote() {
        // The values fit 60000 / BPM × 4 / note: 120 BPM and note 4 give 500, note 8 gives 250, 90
        // BPM and note 8 give 333, and 20 BPM and note 1 give 3000 × 4 = 12000.
        AppConfig.setBPM(120);
        assertEquals(500, BeatUtil.getBeatPeriod());
        AppConfig.setBeatNote(8);
        assertEquals(250, BeatUtil.getBeatPeriod());
        AppConfig.setBPM(90);
        assertEquals("rounded, then cut", 333, BeatUtil.getBeatPeriod());
        AppConfig.setBeatNote(1);
        AppConfig.setBPM(20);
        assertEquals(12000, BeatUtil.getBeatPeriod());
    }

    @Test
    public void stepListsKeepTheirRestsAndSubdivisionSounds() {
        assertEquals("one step a beat", Arrays.asList(A, B), steps(4, 0));
        // Mode 3 of the quarter note plays each sound twice, so A, B becomes A, A, B, B.
        assertEquals(Arrays.asList(A, A, B, B), steps(4, 3));
        assertEquals("a rest, then the beat", Arrays.asList("", A, "", B), steps(1, 2));
        assertEquals(Arrays.asList(A, "", A, B, "", B), steps(8, 5));
        assertEquals("the beat's own sound is left out", Arrays.asList("", A, A, "", A, A, "", B, B, "", B, B), steps(2, 6));
        assertEquals("an unknown mode of the whole note keeps the beat", Arrays.asList(A, B), steps(1, 9));
        // Mode 9 is unknown: the whole note still keeps one step per sound, but the quarter note
        // and note 32 give empty lists.
        assertEquals("an unknown mode of the quarter note plays nothing", Arrays.asList(), steps(4, 9));
        assertEquals(Arrays.asList(), steps(32, 0));
    }

    @Test
    public void eachNoteHasOneImagePerModeItPlays() {
        // Each pair is a note and its number of images; the quarter note's 6 matches the picker in
        // SubdivisionTest.
        int[][] modes = {{1, 6}, {2, 16}, {4, 6}, {8, 8}, {16, 4}};
        for (int[] note : modes) {
            List<Integer> images = BeatUtil.getNoteList(app, note[0]);
            assertEquals("note " + note[0], note[1], images.size());
            assertFalse(images.contains(0));
            // The last image's mode still adds steps; the next mode is unknown.
            assertFalse(steps(note[0], note[1] - 1).isEmpty());
        }
        // Note 32 and note 3 have no images at all.
        assertTrue(BeatUtil.getNoteList(app, 32).isEmpty());
        assertTrue(BeatUtil.getNoteList(app, 3).isEmpty());
    }

    private static boolean adSdkStarted() {
        return ShadowLog.getLogsForTag("TTManagerHolder").stream().anyMatch(item -> item.msg.equals("start"));
    }

    private void startOnChannel(String channel, int starts) {
        // Writes the channel into the meta-data of the app's own package, sets the start count,
        // and clears the log so adSdkStarted sees only this start.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
        AppConfig.setInAppCount(starts);
        ShadowLog.clear();
        new SdkUtil(app).initAllSdks();
    }

    @Test
    public void honorAndOppoStartTheAdSdkOnlyFromTheThirdStart() {
        // The two gated channels do not start the ad SDK at 2 starts but do at 3; any other
        // channel starts it from the first start.
        startOnChannel("oppo", 2);
        assertFalse(adSdkStarted());
        startOnChannel("honor", 2);
        assertFalse(adSdkStarted());
        startOnChannel("honor", 3);
        assertTrue(adSdkStarted());
        startOnChannel("huawei", 1);
        assertTrue(adSdkStarted());
    }
}
