package com.pd.metronome.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dotools.toutiaolibrary.TT_FullVideo;
import com.pd.metronome.AppConfig;

import api.ttfullvideo.FullVideo_API_TT;

/**
 * Opened when the app returns to the foreground: shows a full-screen video ad once it is cached and
 * closes itself when the ad closes, is skipped, completes or fails.
 */
public class FetchADActivity extends Activity {
    private TT_FullVideo fullVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullVideo = new TT_FullVideo();
        fullVideo.LoadTTFullVideo(this, AppConfig.TT_FETCH_ID, 1, new FullVideo_API_TT.TTFullVideoListener() {
            @Override
            public void onObClose() {
                finish();
            }

            @Override
            public void onObShow() {
            }

            @Override
            public void onObVideoBarClick() {
            }

            @Override
            public void onVideoComplete() {
                finish();
            }

            @Override
            public void onSkippedVideo() {
                finish();
            }

            @Override
            public void onFullScreenVideoCachedReady() {
                fullVideo.show(FetchADActivity.this);
            }

            @Override
            public void onError(int code, String msg) {
                finish();
            }
        });
    }
}
