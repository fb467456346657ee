// Stand-in for the maker's ad-switch library: the settings of one splash view.
package com.dotools.switchmodel.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.dotools.switchmodel.SMADVTypeEnum;

public class SplashViewBuilder {
    private final Context context;
    private ViewGroup viewGroup;
    private String txNativePosID;
    private String ttNativePosID;
    private int countDownDuration;
    private boolean isShowVip;
    private boolean onlyShowLogoMode;
    private SMADVTypeEnum[] advOrderArr;
    private SMSplashCallBack callBack;

    public SplashViewBuilder(Context context) {
        this.context = context;
    }

    public SplashViewBuilder setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        return this;
    }

    public SplashViewBuilder setTxNativePosID(String txNativePosID) {
        this.txNativePosID = txNativePosID;
        return this;
    }

    public SplashViewBuilder setTtNativePosID(String ttNativePosID) {
        this.ttNativePosID = ttNativePosID;
        return this;
    }

    public SplashViewBuilder setCountDownDuration(int countDownDuration) {
        this.countDownDuration = countDownDuration;
        return this;
    }

    public SplashViewBuilder setIsShowVip(boolean isShowVip) {
        this.isShowVip = isShowVip;
        return this;
    }

    public SplashViewBuilder setCallBack(SMSplashCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public SplashViewBuilder setOnlyShowLogoMode(boolean onlyShowLogoMode) {
        this.onlyShowLogoMode = onlyShowLogoMode;
        return this;
    }

    public SplashViewBuilder setADVOrderArr(SMADVTypeEnum[] advOrderArr) {
        this.advOrderArr = advOrderArr;
        return this;
    }

    public SMSplashCallBack getCallBack() {
        return callBack;
    }
}
