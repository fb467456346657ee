/*
 * Rounded box split into three bands by two lines, filled to a level that shows the current beat
 * mode. onDraw draws the outline and lines, then drawSolid fills according to show_mode: 1 fills
 * the bottom band, 2 the bottom two, 3 all, and 4 nothing. A click moves to the next mode, redraws
 * and passes the new mode to the Listener. setSelected recolours the outline and fill from the
 * mode at that moment.
 */
package com.pd.metronome.weight;

import android.content.Context;
import android.graphics.Canvas;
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

/**
 * 节奏小节视图，点击切换显示模式
 */

public class RhythmView extends View {
    /**
     * Used for colour lookups in setSelected.
     */
    private Context context;

    private Canvas canvas;
    private Paint strokePaint, solidPaint;
    /**
     * Refreshed from the view size on each onDraw.
     */
    private int width, height;
    //圆角半径
    private float CORNER = getResources().getDimension(R.dimen.x40);
    private int RADIO_RADIUS = (int) getResources().getDimension(R.dimen.x10);

    /**
     * Starts at WAV_1; setNextMode cycles it.
     */
    private int show_mode = Constant.BEAT_MODE.WAV_1;

    /**
     * Creates the paints. The stroke width is fixed here from the beats per loop at construction
     * time: thinner above 12.
     */
    public RhythmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        if (AppConfig.getBeatPerLoop() > 12) {
            strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.x3));
        } else {
            strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.x5));
        }
        strokePaint.setStyle(Paint.Style.STROKE);

        solidPaint = new Paint();
        solidPaint.setAntiAlias(true); //设置抗锯齿
        solidPaint.setStrokeWidth(30);//设置宽
        setPaintColor(context.getResources().getColor(R.color.white));
    }

    public RhythmView(Context context) {
        // Passes null attributes so that both constructors build the paints.
        this(context, null);
    }

    /**
     * onClick receives the mode after the click has advanced it.
     */
    public interface Listener {
        void onClick(int nextMode);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Kept for drawSolid, which draws in this pass.
        this.canvas = canvas;

        //画圆角边框和两条横线
        width = getWidth();
        // Band edges use integer division: height 100 gives lines at 33 and 66.
        height = getHeight();

        //减去边线粗细的一半
        canvas.drawRoundRect(strokePaint.getStrokeWidth() / 2, strokePaint.getStrokeWidth() / 2, width - strokePaint.getStrokeWidth() / 2, height - strokePaint.getStrokeWidth() / 2, CORNER, CORNER, strokePaint);
        // 横线1
        canvas.drawLine(0, height / 3, width, height / 3, strokePaint);

        // 横线2
        canvas.drawLine(0, height * 2 / 3, width, height * 2 / 3, strokePaint);

        //画实心部分
        drawSolid();
    }

    /**
     * The outline and fill share one colour. This does not redraw, so callers must invalidate.
     */
    public void setPaintColor(int color) {
        strokePaint.setColor(color);
        solidPaint.setColor(color);
    }

    public void setMode(int showMode) {
        setMode(showMode, false);
    }

    /**
     * The one-argument form leaves redrawing to the caller.
     */
    public void setMode(int showMode, boolean redraw) {
        show_mode = showMode;
        if (redraw) {
            invalidate();
        }
    }

    /**
     * Each filled band is a rounded rect plus a square rect over its upper part, which squares off
     * the rounded top corners. With height 90, mode 1 fills 60..90 rounded and 60..75 square, and
     * mode 2 fills 30..90 rounded and 30..60 square. Mode 4's zero-size rect and any other mode
     * draw nothing.
     */
    private void drawSolid() {
        solidPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        Rect rect = null;

        RectF rectF = null;
        switch (show_mode) {
            case 1:
                rectF = new RectF(0, height * 2 / 3, width, height);
                rect = new Rect(0, height * 2 / 3, width, (5 * height) / 6);
                break;
            case 2:
                rectF = new RectF(0, height * 1 / 3, width, height);
                rect = new Rect(0, height * 1 / 3, width, height * 2 / 3);
                break;
            case 3:
                //填充全部区域
                rectF = new RectF(0, 0, width, height);

                break;
            case 4:
                //empty
                rectF = new RectF(0, 0, 0, 0);
                break;
            default:
                break;
        }

        try{
            if (rect != null) {
                canvas.drawRect(rect, solidPaint);
            }

            if (rectF != null) {
                canvas.drawRoundRect(rectF, CORNER, CORNER, solidPaint);
            }
        }catch (Exception e){

        }



        // Replaced on every draw, so only the latest listener is active; a click advances the
        // mode, then reports getMode().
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

    public void setNextMode() {
        // From WAV_EMPTY it wraps back to WAV_1; any other mode is incremented.
        if (show_mode == Constant.BEAT_MODE.WAV_EMPTY) {
            show_mode = Constant.BEAT_MODE.WAV_1;
        } else {
            show_mode++;
        }
        setMode(show_mode);
        // Needed because setMode(int) does not redraw.
        invalidate();
    }

    public int getMode() {
        return show_mode;
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            if (show_mode == Constant.BEAT_MODE.WAV_FULL) {
                setPaintColor(context.getResources().getColor(R.color.green));
            } else {
                setPaintColor(context.getResources().getColor(R.color.green_light));
            }
        } else {
            setPaintColor(context.getResources().getColor(R.color.white));
        }
        invalidate();
    }

}
