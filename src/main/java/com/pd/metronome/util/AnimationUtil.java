/*
 * Fades a view from fully opaque to fully transparent, once, over the given number of
 * milliseconds.
 */
package com.pd.metronome.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

public class AnimationUtil {

    /**
     * 执行闪烁动画
     *
     * @param view     需要动画的View
     * @param duration 动画执行一次的时间
     */
    public static void executeFlash(View view, int duration) {
        AnimationSet set = new AnimationSet(false);
        AlphaAnimation flashAnimation = new AlphaAnimation(1.0f, 0.0f);
        flashAnimation.setDuration(duration);
        set.addAnimation(flashAnimation);//添加此动画到动画集
        // Keeps the final alpha after the animation ends, so the view stays transparent after the
        // fade.
        set.setFillAfter(true);
        view.startAnimation(set);
    }

}
