/*
 * Fetches a URL with a plain GET on a new thread for each call and hands either the body or the
 * error text back on the main thread through onResult. getConfig and getPushConfig differ only in
 * the tag they pass, so one callback can tell the two replies apart.
 */
package com.pd.metronome.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求：GET 在子线程执行，结果回到主线程
 */
public class CommonFunction {
    public static final int TAG_CONFIG = 1;
    public static final int TAG_PUSH_CONFIG = 2;

    public interface onResult {
        void onSuccess(int tag, String response);

        void onFail(String error);
    }

    public static void getConfig(String url, onResult result) {
        get(TAG_CONFIG, url, result);
    }

    public static void getPushConfig(String url, onResult result) {
        get(TAG_PUSH_CONFIG, url, result);
    }

    private static void get(final int tag, final String url, final onResult result) {
        // Created on the caller's thread but bound to the main looper, so both callbacks run on
        // the UI thread whichever thread made the call.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Any status other than 200 becomes an exception and reaches onFail as text;
                    // for example, a 404 gives "java.lang.Exception: HTTP 404".
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + code);
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        // Runs whether or not reading throws, so the connection is released before
                        // the body is decoded.
                        connection.disconnect();
                    }
                    // The body is always decoded as UTF-8, whatever charset the server declares.
                    final String body = out.toString("UTF-8");
                    main.post(() -> result.onSuccess(tag, body));
                } catch (final Exception e) {
                    // Bad URLs, timeouts and read errors all end here, and only e.toString()
                    // reaches the callback.
                    main.post(() -> result.onFail(e.toString()));
                }
            }
        }).start();
    }
}
