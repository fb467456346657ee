// Stand-in for the Toutiao full-screen video: no ad ever fills, so every load ends in onError.
package com.dotools.toutiaolibrary;

import android.app.Activity;

import api.ttfullvideo.FullVideo_API_TT;

public class TT_FullVideo {

    public void LoadTTFullVideo(Activity activity, String posId, int orientation, final FullVideo_API_TT.TTFullVideoListener listener) {
        NoAd.post(() -> listener.onError(NoAd.CODE, NoAd.MESSAGE));
    }

    public void show(Activity activity) {
    }
}
