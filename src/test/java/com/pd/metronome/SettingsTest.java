/*
 * Drives ActivitySetting's rows and switches and checks what each one changes. The volume dialog
 * sets the music stream volume, and the switches set the glow and flash flags in AppConfig. The
 * rows start the feedback, rating, privacy and record intents, or show a hint toast. The volume
 * dialog is tested both ways, from the seek bar to AudioManager and from a volume-changed
 * broadcast back to the bar. Once the dialog is closed, it must no longer follow those broadcasts.
 */
package com.pd.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dotools.dtcommon.privacy.ICPActivity;
import com.pd.metronome.view.activity.ActivitySetting;
import com.pd.metronome.view.activity.ActivityWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J9: the Settings screen. */
public class SettingsTest extends AppTest {

    private View settings() {
        // Each call launches a new ActivitySetting and returns its window's root view.
        return launch(ActivitySetting.class).getWindow().getDecorView();
    }

    @Test
    public void volumeDialogMovesTheMusicVolumeAndFollowsTheSystem() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume 5 is set before the dialog opens, so the bar must start at 5 with the stream's
        // maximum as its range.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        click(settings(), R.id.rl3);
        Dialog dialog = dialog();
        SeekBar bar = dialog.findViewById(R.id.skVolume);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        assertEquals(5, bar.getProgress());

        bar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        // The test sends the volume-changed broadcast itself after setting the volume, naming the
        // music stream as the one that changed.
        Intent changed = new Intent("android.media.VOLUME_CHANGED_ACTION").putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC);
        app.sendBroadcast(changed);
        // Idling lets the dialog's receiver handle the broadcast before the bar and label are
        // read.
        Host.idle(0);
        assertEquals(8, bar.getProgress());
        assertEquals("8", ((TextView) dialog.findViewById(R.id.tvVolume)).getText().toString());

        dialog.findViewById(R.id.ivClose).performClick();
        // After closing, the volume drops to 2 and the same broadcast goes out, but the bar must
        // stay at 8.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        app.sendBroadcast(changed);
        Host.idle(0);
        assertEquals("a closed dialog no longer listens", 8, bar.getProgress());
    }

    @Test
    public void switchesTurnGlowAndFlashOnAndOff() {
        View screen = settings();
        // swSplash turns the glow on and swSplash2 turns the flash on; each click toggles one
        // flag, so clicking each switch twice leaves both off.
        click(screen, R.id.swSplash);
        assertTrue(AppConfig.isLightOn());
        assertFalse(AppConfig.isSplashOn());
        click(screen, R.id.swSplash2);
        assertTrue(AppConfig.isSplashOn());
        click(screen, R.id.swSplash);
        click(screen, R.id.swSplash2);
        assertFalse(AppConfig.isLightOn());
        assertFalse(AppConfig.isSplashOn());
    }

    @Test
    public void rowsOpenFeedbackMailRatingAndAHint() {
        View screen = settings();
        // The feedback row starts a SENDTO mail intent with a fixed subject.
        click(screen, R.id.rl7);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        assertEquals("意见反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // The rate row opens the store page and stores hasClickRate, just as the rate prompt does.
        click(screen, R.id.rl9);
        assertEquals("market://details?id=com.pd.metronome", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(AppConfig.hasClickRate());

        click(screen, R.id.rl5);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementLinkAndRecordLineOpenTheirPages() {
        View screen = settings();
        TextView protocol = screen.findViewById(R.id.tvProtocol);
        Spanned text = (Spanned) protocol.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The protocol text holds two clickable spans, and the second one opens the privacy page.
        assertEquals(2, links.length);
        links[1].onClick(protocol);
        // follow fails unless ActivityWebView is the next activity started, then sets it up so its
        // URL and title can be read.
        ActivityWebView page = follow(ActivityWebView.class);
        assertEquals("https://docs.example/privacy", shadowOf(page.<android.webkit.WebView>findViewById(R.id.wbReport)).getLastLoadedUrl());
        assertEquals("隐私声明", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());

        // The record row starts ICPActivity from the privacy library.
        click(screen, R.id.icp);
        assertEquals(ICPActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
