/*
 * Opens the web screen with a title and a URL in a bundle, then checks what it loads, how the
 * WebView is set up, how it answers a certificate error, and what it does with no bundle at all.
 * Robolectric shadows report the last loaded URL, the installed WebViewClient, and the latest
 * alert dialog and toast.
 */
package com.pd.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pd.metronome.view.activity.ActivityWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J11: the web page screen. */
public class WebViewTest extends AppTest {

    /**
     * The title and URL ride in a Bundle stored under Constant.IntentKeys.BUNDLE in the intent.
     */
    private ActivityWebView open() {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.IntentKeys.TITLE, "建议反馈");
        bundle.putString(Constant.IntentKeys.WEB_URL, AppConfig.SETTING_SUGGEST);
        Intent intent = new Intent(app, ActivityWebView.class).putExtra(Constant.IntentKeys.BUNDLE, bundle);
        return launch(ActivityWebView.class, intent);
    }

    @Test
    public void loadsTheUrlItIsGiven() {
        ActivityWebView page = open();

        WebView web = page.findViewById(R.id.wbReport);
        assertEquals(AppConfig.SETTING_SUGGEST, shadowOf(web).getLastLoadedUrl());
        assertEquals("建议反馈", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("no plain-HTTP parts in a secure page", WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }

    @Test
    public void aCertificateErrorLoadsNothingWhicheverButtonIsTapped() {
        WebView web = open().findViewById(R.id.wbReport);
        // A one-element array lets the anonymous handler record a call while the local stays
        // effectively final.
        boolean[] proceeded = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
            }
        };
        // A null SslError is passed, so the client works only from the handler it may proceed or
        // cancel with.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        assertFalse(proceeded[0]);
    }

    @Test
    public void withoutAPageItSaysSoAndCloses() {
        // Launched with no extras, the screen must show its failure toast and finish.
        ActivityWebView page = launch(ActivityWebView.class);
        assertEquals("加载失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
