/*
 * Draws a pill-shaped switch and reports each click as a request for the opposite of its current
 * state. The view never changes its own state on click, so the knob moves only when the listener
 * calls setOpened. Without a listener, a click does nothing.
 */
package com.pd.metronome.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pd.metronome.R;

/**
 * 开关：点击只回调想要切换到的状态，由监听者调用 setOpened 设置
 */
public class SwitchView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Changed only by setOpened. The click handler reads it to choose the callback, and onDraw
     * reads it to pick the colour and knob side.
     */
    private boolean opened;
    private OnStateChangedListener onStateChangedListener;

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStateChangedListener == null) {
                    return;
                }
                if (opened) {
                    onStateChangedListener.toggleToOff(SwitchView.this);
                } else {
                    onStateChangedListener.toggleToOn(SwitchView.this);
                }
            }
        });
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        // Green track with the knob on the right when open, grey with the knob on the left when closed.
        paint.setColor(opened ? getResources().getColor(R.color.green) : Color.parseColor("#4B4F5B"));
        // A corner radius of half the height rounds both ends fully.
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob centre sits half the height in from its end, with radius h/2 - h/10; for
        // example, a 40 px height gives a 16 px knob, leaving a 4 px ring of track.
        canvas.drawCircle(opened ? w - h / 2 : h / 2, h / 2, h / 2 - h / 10, paint);
    }
}
