// Stand-in for the maker's ad-switch library: the settings of one splash view. No ad is served
// here, so only the callback is kept; the slots, timing and network order are taken and dropped.
package com.dotools.switchmodel.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.dotools.switchmodel.SMADVTypeEnum;

public class SplashViewBuilder {
    private SMSplashCallBack callBack;

    public SplashViewBuilder(Context context) {
    }

    public SplashViewBuilder setViewGroup(ViewGroup viewGroup) {
        return this;
    }

    public SplashViewBuilder setTxNativePosID(String txNativePosID) {
        return this;
    }

    public SplashViewBuilder setTtNativePosID(String ttNativePosID) {
        return this;
    }

    public SplashViewBuilder setCountDownDuration(int countDownDuration) {
        return this;
    }

    public SplashViewBuilder setIsShowVip(boolean isShowVip) {
        return this;
    }

    public SplashViewBuilder setCallBack(SMSplashCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public SplashViewBuilder setOnlyShowLogoMode(boolean onlyShowLogoMode) {
        return this;
    }

    public SplashViewBuilder setADVOrderArr(SMADVTypeEnum[] advOrderArr) {
        return this;
    }

    public SMSplashCallBack getCallBack() {
        return callBack;
    }
}
