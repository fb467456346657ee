/*
 * Shows a web page whose URL and title arrive in a Bundle under Constant.IntentKeys.BUNDLE. init
 * reads both values and configures the WebView with JavaScript and DOM storage. It installs a
 * client that hands app schemes to other apps and keeps ordinary links inside this WebView, then
 * loads the URL. SSL errors open a dialog, and every way out of that dialog cancels the load.
 */
package com.pd.metronome.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.pd.metronome.Constant;
import com.pd.metronome.R;
import com.pd.metronome.base.BaseActivity;
import com.pd.metronome.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ActivityWebView extends BaseActivity {

    private WebView wbReport;
    private ImageView ivBack;
    private TextView tvTitle;

    private String loadUrl;
    private String title;

    @Override
    protected int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void init() {
        setMainStyleStatusBar(true);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        wbReport = findViewById(R.id.wbReport);

        Bundle bundle = getIntent().getBundleExtra(Constant.IntentKeys.BUNDLE);
        // Without the bundle there is no URL, so the screen shows a toast, calls back() and
        // returns before any WebView setup or load.
        if (bundle != null) {
            loadUrl = bundle.getString(Constant.IntentKeys.WEB_URL);
            title = bundle.getString(Constant.IntentKeys.TITLE);
            tvTitle.setText(title);
        } else {
            ToastUtil.showToast(this, "加载失败！");
            back();
            return;
        }

        wbReport.getSettings().setJavaScriptEnabled(true);
        wbReport.getSettings().setDomStorageEnabled(true);

        wbReport.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // The WebView cannot load these schemes, so they go to whatever app handles
                    // ACTION_VIEW for that URI. If no app can handle it, startActivity throws and
                    // control lands in the catch.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("dianping://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("https://wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "http://wall.app.example");
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                } catch (Exception e) {
                    // Returning true on failure also stops the WebView from trying the URL itself,
                    // so the tap simply does nothing.
                    return true;
                }
                // Every other URL is loaded in this same WebView, and true is returned so the
                // WebView does not load the URL again on its own.
                view.loadUrl(url);
                return true;
            }

            // 证书校验失败时不加载，只提示用户
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityWebView.this);
                builder.setMessage("ssl证书验证失败");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the back key's ACTION_UP event is consumed, while the DOWN event
                        // returns false, so one press cancels once.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                builder.create().show();
            }
        });

        WebSettings webSettings = wbReport.getSettings();
        // setBlockNetworkImage(false) lets images be fetched from the network.
        webSettings.setBlockNetworkImage(false);
        // MIXED_CONTENT_NEVER_ALLOW stops an https page from loading http subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        wbReport.loadUrl(loadUrl);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
