// Stand-in for the maker's ad-switch library: what the splash reports to its screen.
package com.dotools.switchmodel.splash;

public interface SMSplashCallBack {
    void onVipClick();

    void onShow();

    void onSuccess();

    void onFailed();

    void onClick();
}
