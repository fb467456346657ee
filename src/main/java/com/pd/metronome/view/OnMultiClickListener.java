/*
 * Runs onMultiClick only when at least MIN_CLICK_DELAY_TIME milliseconds have passed since the
 * last accepted click. lastClickTime is static, so every instance of this listener shares one
 * throttle.
 */
package com.pd.metronome.view;

import android.view.View;

/**
 * 有时候需要限制点击时长，免得快速点击导致数据出错或者没必要重复操作。
 */
public abstract class OnMultiClickListener implements View.OnClickListener{

    // 两次点击按钮之间的点击间隔不能少于300毫秒
    private static final int MIN_CLICK_DELAY_TIME = 300;
    private static long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        if((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            // 超过点击间隔后再将lastClickTime重置为当前点击时间
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }
}
