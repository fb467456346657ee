/*
 * Supplies the item drawing for the scroll picker base. Each item's text size and colour are
 * blended between the normal and selected values by the fraction the base passes in, and the text
 * is centred on the given point.
 */
package com.pd.metronome.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.pd.metronome.util.ColorUtil;

/**
 * 文字滚动选择器：选中项用第一种颜色和较大字号，其余用第二种颜色和较小字号
 */
public class StringScrollPicker extends StringScrollPickerView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor = Color.WHITE;
    private int normalColor = Color.parseColor("#727886");
    private float minTextSize = sp(16);
    private float maxTextSize = sp(22);

    public StringScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Converts sp to pixels with the display metrics. It works in the field initialisers because
     * those run after the superclass constructor has returned.
     */
    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setColor(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        invalidate();
    }

    /**
     * These values are used as pixels as given, unlike the defaults, which are converted from sp.
     */
    public void setTextSize(int minTextSize, int maxTextSize) {
        this.minTextSize = minTextSize;
        this.maxTextSize = maxTextSize;
        invalidate();
    }

    @Override
    protected void drawItem(Canvas canvas, String item, float centerX, float centerY, float fraction) {
        // Linear blend by fraction; for example, with the defaults of 16 sp and 22 sp, a fraction
        // of 0.5 gives 19 sp.
        paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * fraction);
        paint.setColor(ColorUtil.computeGradientColor(normalColor, selectedColor, fraction));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs are centred vertically on centerY.
        canvas.drawText(item, centerX, centerY - (metrics.ascent + metrics.descent) / 2, paint);
    }
}
