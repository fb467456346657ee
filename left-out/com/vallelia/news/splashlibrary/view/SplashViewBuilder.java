/*
 * Collects the settings for a splash ad view through chained setters that each return this
 * builder, and creat hands the builder itself to a new SplashView. Unset fields keep their
 * defaults: the id fields stay null, clickEyePosition stays 1 and defaultBgResId stays -1. clean
 * drops the view group and callback held here, while the ids remain.
 */
package com.vallelia.news.splashlibrary.view;

import android.content.Context;
import android.view.ViewGroup;

import com.vallelia.news.splashlibrary.callback.SplashCallBack;

public class SplashViewBuilder {
    private Context mContext;
    private ViewGroup viewGroup;
    private SplashCallBack callBack;
    private int defaultBgResId = -1;

    private String TxNativePosID;
    private int clickEyePosition = 1;//点睛之笔的位置

    //百度id
    private String BdAppId;
    private String BdNativePosID;

    //快手id
    private Long KSNativePosID;

    //头条id
    private String TtAppId;
    private String TtNativePosID;

    /**
     * The context is kept for the builder's whole lifetime and exposed through getContext.
     */
    public SplashViewBuilder(Context context) {
        mContext = context;
    }

    public String getTxNativePosID() {
        return TxNativePosID;
    }

    public SplashViewBuilder setTxNativePosID(String txNativePosID) {
        this.TxNativePosID = txNativePosID;
        return this;
    }

    public int getClickEyePosition() {
        return clickEyePosition;
    }

    /**
     * 设置点睛之笔的位置
     * @param clickEyePosition 位置
     * @return 当前builder
     */
    public SplashViewBuilder setClickEyePosition(int clickEyePosition) {
        this.clickEyePosition = clickEyePosition;
        return this;
    }

    public String getBdAppId() {
        return BdAppId;
    }

    public SplashViewBuilder setBdAppId(String bdAppId) {
        this.BdAppId = bdAppId;
        return this;
    }

    public String getBdNativePosID() {
        return BdNativePosID;
    }

    public SplashViewBuilder setBdNativePosID(String bdNativePosID) {
        this.BdNativePosID = bdNativePosID;
        return this;
    }

    public Long getKSNativePosID() {
        return KSNativePosID;
    }

    public SplashViewBuilder setKSNativePosID(Long kSNativePosID) {
        this.KSNativePosID = kSNativePosID;
        return this;
    }

    public String getTtAppId() {
        return TtAppId;
    }

    public SplashViewBuilder setTtAppId(String ttAppId) {
        this.TtAppId = ttAppId;
        return this;
    }

    public String getTtNativePosID() {
        return TtNativePosID;
    }

    public SplashViewBuilder setTtNativePosID(String ttNativePosID) {
        this.TtNativePosID = ttNativePosID;
        return this;
    }

    public SplashViewBuilder setDefaultBgRes(int defaultBgRes) {
        this.defaultBgResId = defaultBgRes;
        return this;
    }

    public int getDefaultBgResId() {
        return defaultBgResId;
    }

    public Context getContext() {
        return mContext;
    }

    public SplashCallBack getCallBack() {
        return callBack;
    }

    public SplashViewBuilder setCallBack(SplashCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public SplashViewBuilder setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        return this;
    }

    /**
     * Passes this builder itself to the SplashView constructor, so each call yields a new view
     * built from whatever values the builder holds at that moment.
     */
    public SplashView creat() {
        return new SplashView(this);
    }

    /**
     * Only the view group and callback are cleared; after this, the builder reports null for both
     * to any later creat call.
     */
    public void clean() {
        viewGroup = null;
        callBack = null;
    }
}
