/*
 * Horizontal wheel of text labels placed one every mDivider pixels, with the label at index mValue
 * drawn at the centre. Dragging adds pixel distance to mMove. changeMoveAndValue turns each whole
 * mDivider into an index step, clamps the index to 0..500 and keeps the remainder, which drawInfo
 * uses to shift every label. On release the finger velocity is measured and a Scroller fling may
 * be started, and a mask shades both edges over the labels.
 */
package com.pd.metronome.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.pd.metronome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换节拍的水平轮盘
 */
public class HorizontalWheel extends View {

    /**
     * Static: every constructor and setTextSize overwrite it for all instances.
     */
    private static float TEXT_SIZE;
    /**
     * Pixel gap between label centres, which is also the drag distance per index step.
     */
    private int mDivider;

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;

    private int mHeight;
    private int mWidth;

    private List<String> wheelInfoList = new ArrayList<>();

    /**
     * Index of the centred label, kept in 0..500 by changeMoveAndValue.
     */
    private int mValue;
    private int mPosition;
    /**
     * Pixel drag not yet turned into whole steps; positive when the finger has moved left.
     */
    private int mMove;

    private TextPaint textPaint;
    private int mLastX;
    private int mMinVelocity;

    public HorizontalWheel(Context context) {
        super(context);
    }

    public HorizontalWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(getContext());
        TEXT_SIZE = getResources().getDimension(R.dimen.y26);
        mDivider = (int) getResources().getDimension(R.dimen.y50);
        mMinVelocity =
                ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.gray));
        textPaint.setTextSize(TEXT_SIZE);
    }

    /**
     * Keeps the given list itself and redraws.
     */
    public void setWheelInfoList(List<String> wheelInfoList) {
        this.wheelInfoList = wheelInfoList;
        postInvalidate();
    }

    public void setTextSize(final float textSize) {
        TEXT_SIZE = textSize;
        textPaint.setTextSize(textSize);
        invalidate();
    }

    private void drawMask(Canvas canvas) {
        // The edge colour at both ends fades to transparent 20% in from each side, leaving the
        // middle 60% clear.
        int[] colors = new int[]{Color.parseColor("#99232530"), Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT, Color.parseColor("#99232530")};
        Paint paint = new Paint();
        float[] positions = new float[]{0.0f, 0.2f, 0.5f, 0.8f, 1.0f};
        paint.setShader(new LinearGradient(0, 0, mWidth, 0, colors, positions, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, mWidth, mHeight, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mWidth = getWidth();
        mHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawInfo(canvas);
        // Drawn after the labels so it covers them.
        drawMask(canvas);
    }

    private void drawInfo(Canvas canvas) {
        canvas.save();

        // Label width is estimated as character count times the width of "0".
        float textWidth = Layout.getDesiredWidth("0", textPaint);

        // Every label is drawn, including ones far off-screen, which the canvas clips. With width
        // 400, divider 100, mValue 2 and mMove 30, label 2 sits at 170, label 3 at 270 and label 0
        // at -30.
        for (int i = 0; i < wheelInfoList.size(); i++) {
            int numWidth = wheelInfoList.get(i).length();
            // Item mValue sits at the centre, shifted by the sub-step remainder in mMove.
            float itemX = mWidth / 2 - mMove + mDivider * (i - mValue);
            // The baseline is at half the view height.
            canvas.drawText(wheelInfoList.get(i), itemX - numWidth * textWidth / 2, getHeight() / 2, textPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down stops any fling and clears mMove, and each move adds mLastX - x. Up and cancel
        // measure velocity and return false.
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
        mLastX = x;
        return true;
    }

    private void changeMoveAndValue() {
        int tValue = (mMove / mDivider);  //计算偏移量
        if (Math.abs(tValue) > 0) {   //大于1个步长
            // Example: with mDivider 100, mMove 250 gives tValue 2, so the index rises by 2 and 50
            // px remain.
            mValue += tValue;
            mMove -= tValue * mDivider;
            // Reaching 0 or passing 500 pins the index, drops the remainder and stops any fling.
            if (mValue <= 0 || mValue > 500) {
                mValue = mValue <= 0 ? 0 : 500;
                mMove = 0;      //移到最边上，偏移量为0
                mScroller.forceFinished(true);
            }

        }

        postInvalidate();
    }

    private void countVelocityTracker(MotionEvent event) {
        mVelocityTracker.computeCurrentVelocity(1000);  //1000表示以每秒移动的像素值为单位，运行结果为正数表示向右滑动，负数表示向左滑动。
        float xVelocity = mVelocityTracker.getXVelocity();//getXVelocity:根据之前设置的1000表示的1s时间，当前1s内用户手指在水平方向滑动的像素值。
        // Cleared so that the next gesture obtains a fresh tracker.
        mVelocityTracker.recycle();
        mVelocityTracker = null;
        // Flings only above the scaled minimum speed, starting from x 0 with no bounds.
        if (Math.abs(xVelocity) > mMinVelocity) {
            mScroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    private void countMoveEnd() {
    }

}
