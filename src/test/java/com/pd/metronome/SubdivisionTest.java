/*
 * Picks a subdivision while the beat is playing and checks that it is saved as note-and-mode JSON,
 * shown as the matching note image, and used in the voice list. The picker is the dialog's
 * RecyclerView, and the adapter position picked becomes the saved mode.
 */
package com.pd.metronome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pd.metronome.view.activity.MainActivity;

import org.junit.Test;

/** J6: the subdivision of the beat. */
public class SubdivisionTest extends AppTest {

    @Test
    public void pickingASubdivisionSavesItShowsItAndPlaysIt() {
        MainActivity main = main();
        click(main.getWindow().getDecorView(), R.id.ivOperate);
        click(main.getWindow().getDecorView(), R.id.llNote);
        RecyclerView notes = dialog().findViewById(R.id.rvNote);
        // Six items, the same count RulesTest expects for note 4.
        assertEquals("one image per mode of the quarter note", 6, notes.getAdapter().getItemCount());

        // Adapter position 3 stands for mode 3.
        notes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ivNote).performClick();

        assertEquals("{\"beatNote\":4,\"beatMode\":3}", AppConfig.getBeatNoteDetail());
        ImageView shown = main.findViewById(R.id.ivNoteChoose);
        assertEquals(R.drawable.note_4_3, shadowOf(shown.getDrawable()).getCreatedFromResId());
        // Mode 3 of the quarter note: each beat and one subdivision.
        assertEquals(8, Host.music.getVoicePathList().size());
        // Eight steps cover four beats at two steps each; step 1 is the first beat's subdivision,
        // so it uses the first beat's sound, as steps(4, 3) gives A, A, B, B.
        assertEquals("beat/0默认/03.wav", Host.music.getVoicePathList().get(1));
        // Stops the playback started at the beginning of the test.
        click(main.getWindow().getDecorView(), R.id.ivOperate);
    }
}
