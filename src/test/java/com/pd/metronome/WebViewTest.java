package com.pd.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.pd.metronome.view.activity.ActivityWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J11: the web page screen. */
public class WebViewTest extends AppTest {

    @Test
    public void loadsTheUrlItIsGiven() {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.IntentKeys.TITLE, "建议反馈");
        bundle.putString(Constant.IntentKeys.WEB_URL, AppConfig.SETTING_SUGGEST);
        Intent intent = new Intent(app, ActivityWebView.class).putExtra(Constant.IntentKeys.BUNDLE, bundle);
        ActivityWebView page = launch(ActivityWebView.class, intent);

        WebView web = page.findViewById(R.id.wbReport);
        assertEquals(AppConfig.SETTING_SUGGEST, shadowOf(web).getLastLoadedUrl());
        assertEquals("建议反馈", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void withoutAPageItSaysSoAndCloses() {
        ActivityWebView page = launch(ActivityWebView.class);
        assertEquals("加载失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
