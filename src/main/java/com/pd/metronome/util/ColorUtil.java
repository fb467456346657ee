/*
 * Blends two ARGB colors linearly, channel by channel, for gradient effects.
 */
package com.pd.metronome.util;

import android.graphics.Color;

/**
 * 颜色渐变计算类
 */
public class ColorUtil {

    /**
     * fraction is clamped to 0..1 and each channel moves from src toward dst and is rounded; black
     * 0xFF000000 to white 0xFFFFFFFF at 0.5 gives 127.5, rounded to 128 per color channel, so
     * 0xFF808080.
     */
    public static int computeGradientColor(int srcColor, int dstColor, float fraction){
        if (fraction < 0) fraction = 0;
        if (fraction > 1) fraction = 1;
        int srcAlpha = Color.alpha(srcColor);
        int srcRed = Color.red(srcColor);
        int srcGreen = Color.green(srcColor);
        int srcBlue = Color.blue(srcColor);

        int dstAlpha = Color.alpha(dstColor);
        int dstRed = Color.red(dstColor);
        int dstGreen = Color.green(dstColor);
        int dstBlue = Color.blue(dstColor);

        int deltaAlpha = dstAlpha - srcAlpha;
        int deltaRed = dstRed - srcRed;
        int deltaGreen = dstGreen - srcGreen;
        int deltaBlue = dstBlue - srcBlue;

        int currentAlpha = Math.round(srcAlpha + deltaAlpha * fraction);
        int currentRed = Math.round(srcRed + deltaRed * fraction);
        int currentGreen = Math.round(srcGreen + deltaGreen * fraction);
        int currentBlue = Math.round(srcBlue + deltaBlue * fraction);

        return Color.argb(currentAlpha, currentRed, currentGreen, currentBlue);
    }
}
