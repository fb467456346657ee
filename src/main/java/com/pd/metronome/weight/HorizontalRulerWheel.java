/*
 * Horizontal tick ruler that the user drags or flings to pick an integer between mMinValue and
 * mMaxValue. Touch moves add pixel distance to mMove. changeMoveAndValue turns each whole tick
 * spacing (mLineDivider * mDensity) into a value step and keeps the remainder, and drawScaleLine
 * draws the ticks around the centre, shifted by that remainder. On release, countMoveEnd rounds
 * the remainder into the value and countVelocityTracker may start a Scroller fling. computeScroll
 * feeds the fling's positions through the same step logic until it reaches its end, and the
 * listener hears every step and the settled value.
 */
package com.pd.metronome.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.pd.metronome.Constant;
import com.pd.metronome.R;

/**
 * 转盘刻度尺
 */
public class HorizontalRulerWheel extends View {
    /**
     * Value under the centre tick; setValue writes it without clamping or notifying the listener.
     */
    private int mValue = 60;
    private int mMinValue = Constant.MIN_BPM_VALUE;
    private int mMaxValue = Constant.MAX_BPM_VALUE;

    /**
     * Static, so shared by all instances, and onDraw reloads both from resources on each frame.
     * Short ticks start ITEM_MIN_HEIGHT below the top padding, and every tick ends at mDensity *
     * ITEM_MAX_HEIGHT.
     */
    private static int ITEM_MIN_HEIGHT;
    private static int ITEM_MAX_HEIGHT;

    /**
     * Runs the fling started on release; computeScroll reads its position.
     */
    private Scroller mScroller;
    /**
     * Obtained on the first touch event of a gesture, then recycled and cleared in
     * countVelocityTracker.
     */
    private VelocityTracker mVelocityTracker;

    private int mHeight;
    private int mWidth;

    /**
     * Values divisible by this get a full-length tick and a label.
     */
    private int longNumDivider = 5;
    /**
     * Tick spacing; the pixel step between ticks is mLineDivider * mDensity. onDraw overwrites it
     * from resources.
     */
    private int mLineDivider = 5;

    /**
     * Last finger x during a drag, or last scroller x during a fling.
     */
    private int mLastX;
    /**
     * Pixel offset not yet turned into whole ticks; it is positive when the finger has moved left,
     * which raises the value.
     */
    private int mMove;
    private int mMinVelocity;
    private float mDensity;

    private TextPaint textPaint;
    /**
     * Static: setTextSize writes it, and instances built later size their paint from it.
     */
    private static float TEXT_SIZE = 18;

    public HorizontalRulerWheel(Context context) {
        super(context);
    }

    public HorizontalRulerWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(getContext());
        final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        mDensity = metrics.density;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.gray));
        textPaint.setTextSize(TEXT_SIZE);

        // Scaled for the device; a release speed at or below this starts no fling.
        mMinVelocity =
                ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    public void setTextSize(final float textSize) {
        TEXT_SIZE = textSize;
        textPaint.setTextSize(textSize);
        invalidate();
    }

    private OnValueChangeListener mListener;

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.mListener = listener;
    }

    public void setValue(int value) {
        this.mValue = value;
        postInvalidate();
    }

    public int getValue() {
        return mValue;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Cached size used by drawScaleLine and drawMask.
        mWidth = getWidth();
        mHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ITEM_MAX_HEIGHT = (int) getResources().getDimension(R.dimen.y8);
        ITEM_MIN_HEIGHT = (int) getResources().getDimension(R.dimen.y12);
        mLineDivider = (int) getResources().getDimension(R.dimen.x4);

        // Ticks are drawn first, then the mask on top so they fade towards both edges.
        drawScaleLine(canvas);
        drawMask(canvas);
    }

    //左右遮罩
    private void drawMask(Canvas canvas) {
        // The gradient runs from the edge colour at both ends to fully transparent at the centre,
        // across the full view width.
        int[] colors = new int[]{Color.parseColor("#131521"), Color.parseColor("#00000000"), Color.parseColor("#131521")};
        Paint paint = new Paint();
        float[] positions = new float[]{0.0f, 0.5f, 1.0f};
        paint.setShader(new LinearGradient(0, 0, mWidth, 0, colors, positions, Shader.TileMode.CLAMP));

        canvas.drawRect(0, 0, mWidth, mHeight, paint);
    }

    //背景图
    private void drawWheel(Canvas canvas) {
        // Stretches the wheel background drawable over the whole view.
        Drawable d = getResources().getDrawable(R.drawable.bg_wheel);
        d.setBounds(0, 0, getWidth(), getHeight());
        d.draw(canvas);
    }

    //画刻度尺
    private void drawScaleLine(Canvas canvas) {
        // Each pass n draws the tick for mValue + n right of centre and the tick for mValue - n
        // left of centre, both shifted by -mMove. length grows by two steps a pass and the loop
        // ends once it exceeds four widths: with width 400 and a 10 px step, n runs 0 to 80,
        // spanning 800 px each side.
        canvas.save();
        Paint paint = new Paint();
        paint.setStrokeWidth(getResources().getDimension(R.dimen.x2));
        paint.setColor(getResources().getColor(R.color.gray));

        int width = mWidth;
        int length = 0;
        int n = 0;
        int centerX = width / 2;
        float lineX;
        float textWidth = Layout.getDesiredWidth("0", textPaint);

        int num = 0;

        while (length <= width * 4) {
            // Digit count of the right-hand value; multiplied by the width of "0" it approximates
            // the label width, so the label centres on its tick.
            num = String.valueOf(mValue + n).length();
            lineX = centerX - mMove + mLineDivider * n * mDensity;
            float padding = getPaddingRight() + lineX;
            // The right tick is drawn only while its x plus the right padding stays inside the
            // view.
            if (padding < mWidth) {
                // Long ticks start at the top padding; short ones start ITEM_MIN_HEIGHT lower.
                if ((mValue + n) % longNumDivider == 0) {
                    canvas.drawLine(lineX, getPaddingTop(), lineX, mDensity * ITEM_MAX_HEIGHT, paint);
                    // The label baseline sits one digit-width above the bottom.
                    canvas.drawText(String.valueOf(mValue + n), lineX - textWidth * num / 2, getHeight() - textWidth, textPaint);
                } else {
                    canvas.drawLine(lineX, getPaddingTop() + ITEM_MIN_HEIGHT, lineX, mDensity * ITEM_MAX_HEIGHT, paint);
                }
            }

            // Mirror tick to the left; at n = 0 it lands on the centre tick again.
            lineX = centerX - mMove - mLineDivider * n * mDensity;
            // The left tick is drawn only right of the left padding.
            if (lineX > getPaddingLeft()) {
                if ((mValue - n) % longNumDivider == 0) {
                    canvas.drawLine(lineX, getPaddingTop(), lineX, mDensity * ITEM_MAX_HEIGHT, paint);
                    canvas.drawText(String.valueOf(mValue - n), lineX - textWidth * num / 2, getHeight() - textWidth, textPaint);
                } else {
                    canvas.drawLine(lineX, getPaddingTop() + ITEM_MIN_HEIGHT, lineX, mDensity * ITEM_MAX_HEIGHT, paint);
                }
            }

            // Two steps per pass, one for each side.
            length += mLineDivider * 2 * mDensity;
            n++;
        }

        canvas.restore();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down stops any fling and clears the offset. Each move adds mLastX - x, so dragging left
        // raises the value. Up and cancel settle the remainder before measuring velocity, and both
        // return false.
        final int action = event.getAction();
        final int x = (int) event.getX();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastX = x;
                mMove = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mMove += (mLastX - x);
                changeMoveAndValue();
                break;
            case MotionEvent.ACTION_UP:
                countMoveEnd();
                countVelocityTracker(event);
                return false;
            case MotionEvent.ACTION_CANCEL:
                countMoveEnd();
                countVelocityTracker(event);
                return false;
            default:
                break;
        }
        // Recorded after down and move so that the next move measures its delta from here.
        mLastX = x;
        return true;
    }

    private void countVelocityTracker(MotionEvent event) {
        mVelocityTracker.computeCurrentVelocity(300);  //以每300毫秒移动的像素值为单位，正数表示向右滑动，负数表示向左滑动。
        float xVelocity = mVelocityTracker.getXVelocity();
        // Cleared so that the next gesture obtains a fresh tracker.
        mVelocityTracker.recycle();
        mVelocityTracker = null;
        if (Math.abs(xVelocity) > mMinVelocity) {
            // The fling starts at x 0 with no bounds. countMoveEnd has already set mLastX to 0, so
            // the first delta in computeScroll is measured from the same origin.
            mScroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    /**
     * Unlike notifyValueChange, this calls the listener directly, so a listener must be set first.
     */
    public void setMoveValue(int value) {
        mValue = value;
        mListener.onValueChange(value);
        postInvalidate();
    }

    /**
     * Division truncates toward zero: with a 10 px step, mMove 27 gives +2 and leaves 7, and -23
     * gives -2 and leaves -3. Reaching mMinValue or passing mMaxValue clamps the value, drops the
     * remainder and stops any fling.
     */
    private void changeMoveAndValue() {
        int tValue = (int) (mMove / (mLineDivider * mDensity));
        if (Math.abs(tValue) > 0) {
            mValue += tValue;
            mMove -= tValue * mLineDivider * mDensity;
            if (mValue <= mMinValue || mValue > mMaxValue) {
                mValue = mValue <= mMinValue ? mMinValue : mMaxValue;
                mMove = 0;
                mScroller.forceFinished(true);
            }
            notifyValueChange();
        }
        postInvalidate();
    }

    private void countMoveEnd() {
        // Rounds the leftover: with a 10 px step, mMove 6 adds 1, 4 adds nothing, and -6 subtracts
        // 1. The result is then clamped to mMinValue..mMaxValue and the offset is cleared.
        int roundBy = Math.round(mMove / (mLineDivider * mDensity));
        mValue += roundBy;
        mValue = mValue > mMinValue ? mValue : mMinValue;
        mValue = mValue > mMaxValue ? mMaxValue : mValue;
        mLastX = 0;
        mMove = 0;
        notifyValueChange();
        postInvalidate();
        if (mListener != null) {
            mListener.onScrollEnd(mValue);
        }
    }

    private void notifyValueChange() {
        if (mListener != null) {
            mListener.onValueChange(mValue);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            if (mScroller.getCurrX() == mScroller.getFinalX()) {
                countMoveEnd();
            } else {
                int xPosition = mScroller.getCurrX();
                mMove += (mLastX - xPosition);
                changeMoveAndValue();
                mLastX = xPosition;
            }
        }
    }

    /**
     * onValueChange fires on each whole step, and onScrollEnd fires once a release or fling
     * settles.
     */
    public interface OnValueChangeListener {
        void onValueChange(int value);

        void onScrollEnd(int value);
    }

}
