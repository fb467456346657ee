/*
 * Draws one beat cell as a rounded frame split into three bands by two horizontal lines, filling
 * none, one, two or all bands from the bottom according to the current mode. onDraw works out
 * padding from the view size on each pass, draws the frames and lines, then calls drawSolid to
 * fill the chosen area on the same canvas. A tap advances the mode through setNextMode and reports
 * the new mode to the Listener. setSelected recolors the paints and, in full mode with the light
 * setting on, gives the outer frame a blurred glow.
 */
package com.pd.metronome.weight;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pd.metronome.AppConfig;
import com.pd.metronome.Constant;
import com.pd.metronome.R;

public class RhythmView2 extends View {

    private Paint strokePaint;//上下边框线以及中间分早线的画笔
    private Paint radioPaint;
    private Paint solidPaint;//填充模式为全实心或者上下是实心时对应的画笔
    private int width;
    private int height;
    private int show_mode = Constant.BEAT_MODE.WAV_1;//绘制模式
    private Context context;
    /**
     * Corner radius shared by both frames and the rounded fills.
     */
    private float CORNER = getResources().getDimension(R.dimen.x40);//小节的圆滑度
    private int paddingWidth;
    private int paddingHeight;
    private Canvas canvas;
    /**
     * Replaced by width / 8 on every draw; setSelected uses it as the blur radius, so the resource
     * value only applies before the first draw.
     */
    private int RADIO_RADIUS = (int) getResources().getDimension(R.dimen.x8);
    private int RADIO_COLOR = Color.parseColor("#00764E");

    public RhythmView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.x5));
        strokePaint.setStyle(Paint.Style.STROKE);

        radioPaint = new Paint();
        radioPaint.setAntiAlias(true);
        radioPaint.setStyle(Paint.Style.STROKE);
        radioPaint.setColor(RADIO_COLOR);
        // With more than 12 beats per loop both frame paints use the thinner x3 width; the x5
        // width set above is overwritten on either branch.
        if (AppConfig.getBeatPerLoop() > 12) {
            strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.x3));
            radioPaint.setStrokeWidth(getResources().getDimension(R.dimen.x3));
        } else {
            strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.x5));
            radioPaint.setStrokeWidth(getResources().getDimension(R.dimen.x5));
        }

        solidPaint = new Paint();
        solidPaint.setAntiAlias(true);
        // This paint keeps Paint's default FILL style, so this width does not change the filled
        // shapes it draws.
        solidPaint.setStrokeWidth(30);
        setPaintColor(context.getResources().getColor(R.color.white));
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public RhythmView2(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        width = getWidth();
        height = getHeight();
        // Padding is a tenth of each side, e.g. a 200 x 300 view gets paddingWidth 20 and
        // paddingHeight 30.
        paddingHeight = height / 10;
        paddingWidth = width / 10;
        RADIO_RADIUS = width / 8;
        // Insetting by half the stroke width keeps the whole stroke inside the padded area; this
        // frame is drawn first so the white or green frame covers it and only its glow shows
        // around the edge.
        canvas.drawRoundRect(
                radioPaint.getStrokeWidth() / 2 + paddingWidth, radioPaint.getStrokeWidth() / 2 + paddingHeight,
                width - radioPaint.getStrokeWidth() / 2 - paddingWidth, height - radioPaint.getStrokeWidth() / 2 - paddingHeight,
                CORNER, CORNER, radioPaint);
        //边框
        canvas.drawRoundRect(
                strokePaint.getStrokeWidth() / 2 + paddingWidth, strokePaint.getStrokeWidth() / 2 + paddingHeight,
                width - strokePaint.getStrokeWidth() / 2 - paddingWidth, height - strokePaint.getStrokeWidth() / 2 - paddingHeight,
                CORNER, CORNER, strokePaint);
        //中间横线
        canvas.drawLine(0 + paddingWidth, (height + paddingHeight) / 3, width - paddingWidth, (height + paddingHeight) / 3, strokePaint);
        // With height 300 and padding 30 the two lines fall at y = 110 and y = 180, and the
        // frame's bottom is at 270.
        canvas.drawLine(0 + paddingWidth, (height - paddingHeight) * 2 / 3, width - paddingWidth, (height - paddingHeight) * 2 / 3, strokePaint);
        drawSolid();
    }

    public void setPaintColor(int color) {
        strokePaint.setColor(color);
        solidPaint.setColor(color);
    }

    public void setMode(int mode) {
        setMode(mode, false);
    }

    /**
     * Only a true replace triggers a redraw; the one-argument form leaves repainting to the
     * caller.
     */
    public void setMode(int mode, boolean replace) {
        this.show_mode = mode;
        if (replace)
            invalidate();
    }

    private void drawSolid() {
        solidPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        RectF rectF = null;
        Rect rectTop = null;
        switch (show_mode) {
            // With the numbers above, the rounded fill spans y 180 to 270 and the square rect
            // spans 180 to 225, which covers the top rounded corners so only the bottom corners
            // stay round.
            case 1://只有下面一段是亮的
                rectF = new RectF(paddingWidth, (height - paddingHeight) * 2 / 3, width - paddingWidth, height - paddingHeight);
                rectTop = new Rect(paddingWidth, (height - paddingHeight) * 2 / 3, width - paddingWidth, (height - paddingHeight) * 5 / 6);
                break;
            case 2://下面两段是亮的
                rectF = new RectF(paddingWidth, (height + paddingHeight) * 1 / 3, width - paddingWidth, height - paddingHeight);
                // Two bands fill from y 110 to 270; the square rect from 110 to 180 keeps the
                // corners at the upper line square.
                rectTop = new Rect(paddingWidth, (height + paddingHeight) * 1 / 3, width - paddingWidth, (height - paddingHeight) * 2 / 3);
                break;
            case 3://完全填充
                // Full mode needs no square rect, since all four corners match the frame.
                rectF = new RectF(paddingWidth, paddingHeight, width - paddingWidth, height - paddingHeight);
                break;
            case 4://未选中 无需填充
                rectF = new RectF(0, 0, 0, 0);
                break;
        }
        // This draws on the canvas kept by onDraw, in the same pass.
        try {
            if (rectTop != null)
                canvas.drawRect(rectTop, solidPaint);
            if (rectF != null)
                canvas.drawRoundRect(rectF, CORNER, CORNER, solidPaint);
        } catch (Exception ex) {
        }
        // Each draw installs a new click handler in place of the previous one.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMode();
                if (listener != null) {
                    listener.onClick(getMode());
                }
            }
        });
    }

    /**
     * Modes advance one step per tap and wrap from WAV_EMPTY back to WAV_1.
     */
    public void setNextMode() {
        if (show_mode == Constant.BEAT_MODE.WAV_EMPTY) {
            show_mode = Constant.BEAT_MODE.WAV_1;
        } else {
            ++show_mode;
        }
        setMode(show_mode);
        invalidate();
    }

    public int getMode() {
        return show_mode;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            // Only full mode turns green; with the light setting on, the outer frame becomes a
            // fill with an outer blur, drawing a glow just outside the frame.
            if (show_mode == Constant.BEAT_MODE.WAV_FULL) {
                setPaintColor(context.getResources().getColor(R.color.green));
                if (AppConfig.isLightOn()) {
                    radioPaint.setStyle(Paint.Style.FILL);
                    radioPaint.setMaskFilter(new BlurMaskFilter(RADIO_RADIUS, BlurMaskFilter.Blur.OUTER));
                } else {
                    radioPaint.setStyle(Paint.Style.STROKE);
                    radioPaint.setMaskFilter(null);
                }
            } else {
                setPaintColor(context.getResources().getColor(R.color.green_light));
            }
        } else {
            // Deselecting restores white paints and removes any glow from the outer frame.
            setPaintColor(context.getResources().getColor(R.color.white));
            radioPaint.setStyle(Paint.Style.STROKE);
            radioPaint.setMaskFilter(null);
        }
        invalidate();
    }

    public interface Listener {
        void onClick(int mode);
    }
}
