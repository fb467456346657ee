// Stand-in for the Toutiao express banner: no ad ever fills, so every load ends in onError.
package com.dotools.toutiaolibrary;

import android.app.Activity;
import android.view.ViewGroup;

import api.banner.Banner_API_TT;

public class TT_Banner {
    private ViewGroup container;

    public void loadTTBanner(Activity activity, ViewGroup container, String posId, int width, int height,
                             int adCount, int interval, boolean huawei, final Banner_API_TT.TTBannerListener listener) {
        this.container = container;
        NoAd.post(() -> listener.onError(NoAd.CODE, NoAd.MESSAGE));
    }

    public void expressDestroy() {
        if (container != null) {
            container.removeAllViews();
        }
    }
}
