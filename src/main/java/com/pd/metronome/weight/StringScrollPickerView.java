/*
 * A vertical picker showing three item rows. The user drags the list, and on release it animates
 * to the nearest item, or further after a fling, and then reports the selected index. State is the
 * selected index plus a pixel offset. moveBy is the one place that changes both, and touch drags
 * and animations both feed it deltas. finishScroll zeroes the offset and calls the listener at the
 * end of each uncancelled animation. With circulation on, indexes wrap around the list. With it
 * off, the list stops at either end. Subclasses only draw the items.
 */
package com.pd.metronome.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动选择器：拖动或快速滑动后停在一项上，再回调选中的位置。
 * Item i is drawn (i - selected) item heights below the centre, moved by the drag offset.
 */
public abstract class StringScrollPickerView extends View {
    /**
     * The view height is split into this many rows, and onDraw also draws one row beyond each
     * edge.
     */
    private static final int VISIBLE_ITEMS = 3;

    private List<String> data = new ArrayList<>();
    /**
     * Index of the item drawn at the centre, before the offset shifts it.
     */
    private int selected;
    /**
     * Pixel shift of all rows from their rest positions; a positive value moves them down. After
     * each moveBy it lies within half an item height.
     */
    private float offset;
    private boolean isCirculation = true;
    private OnSelectedListener onSelectedListener;

    /**
     * Y of the previous touch event, so each ACTION_MOVE applies only the change since then.
     */
    private float lastY;
    /**
     * Obtained on the first event of a gesture and recycled on up or cancel, so each gesture
     * starts with a fresh tracker.
     */
    private VelocityTracker velocityTracker;
    /**
     * The settle or auto-scroll animation in progress, or null when idle. animateBy cancels any
     * earlier one, so at most one runs at a time.
     */
    private ValueAnimator animator;
    /**
     * The decelerating curve used to settle after a touch. It is exposed so callers can pass the
     * same curve to autoScrollToPosition.
     */
    private final Interpolator slotInterpolator = new DecelerateInterpolator(2.5f);

    public interface OnSelectedListener {
        void onSelected(StringScrollPickerView scrollPickerView, int position);
    }

    public StringScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws one item; fraction is 1 at the centre and falls to 0 one item height away.
     */
    protected abstract void drawItem(Canvas canvas, String item, float centerX, float centerY, float fraction);

    public void setData(List<String> data) {
        this.data = data;
        // Clamps selected into the new list; for example, selected 7 with a 5-item list becomes 4,
        // and an empty list gives 0. The offset is left as it was.
        selected = Math.min(selected, Math.max(0, data.size() - 1));
        invalidate();
    }

    /**
     * Moves to the position without animation and without reporting it.
     */
    public void setSelectedPosition(int position) {
        // Cancelling first stops a running animation from moving selected afterwards. The cancel
        // flag also keeps its end listener from reporting.
        cancelAnimation();
        // Not checked against the data. onDraw wraps it when circulating and skips rows outside
        // the list otherwise.
        selected = position;
        offset = 0;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void setIsCirculation(boolean isCirculation) {
        this.isCirculation = isCirculation;
    }

    public Interpolator getSlotInterpolator() {
        return slotInterpolator;
    }

    /**
     * Scrolls to the position over duration ms and reports it at the end, as a user's scroll does.
     */
    public void autoScrollToPosition(int position, long duration, Interpolator interpolator) {
        if (getItemHeight() <= 0) {
            // Not laid out yet: nothing to animate.
            cancelAnimation();
            selected = position;
            // Jumps straight to the position and still reports it, so callers get the callback
            // whether or not the view has a size.
            finishScroll();
            return;
        }
        // One row of travel per index step. For example, on a 300 px view with offset 0, going
        // from 5 to 2 gives (5 - 2) * 100 = 300 px down, and moveBy steps selected back once each
        // time the offset passes 50 px. Subtracting offset starts from the current drag position.
        // The distance follows the indexes directly, not the wrap-around.
        animateBy((selected - position) * getItemHeight() - offset, duration, interpolator);
    }

    private float getItemHeight() {
        // A third of the view height, such as 100 px rows on a 300 px view, and 0 before layout.
        return getHeight() / (float) VISIBLE_ITEMS;
    }

    private boolean canMove(int step) {
        int next = selected + step;
        // When circulating, any step is allowed once there are two or more items. Otherwise the
        // next index must stay inside the list.
        return isCirculation ? data.size() > 1 : next >= 0 && next < data.size();
    }

    /**
     * Dragging down by one item height selects the item above.
     */
    private void moveBy(float dy) {
        float itemHeight = getItemHeight();
        offset += dy;
        // For example, with 100 px rows, an offset of 40 plus dy 80 gives 120. One pass selects
        // the previous item and leaves an offset of 20.
        while (offset > itemHeight / 2 && canMove(-1)) {
            // Adding size before the modulo keeps the index non-negative when it wraps from 0 to
            // the last item.
            selected = (selected - 1 + data.size()) % data.size();
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2 && canMove(1)) {
            selected = (selected + 1) % data.size();
            offset += itemHeight;
        }
        // At a closed end the list stops on the last item.
        if ((offset > 0 && !canMove(-1)) || (offset < 0 && !canMove(1))) {
            offset = 0;
        }
        invalidate();
    }

    private void animateBy(float distance, long duration, Interpolator interpolator) {
        cancelAnimation();
        // Animates the total travel from 0 to distance. Each update passes only the change since
        // the last one to moveBy, so drags and animations share one path.
        animator = ValueAnimator.ofFloat(0, distance);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Travel already applied. It belongs to this listener, so each animation starts
            // counting from 0.
            private float done;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                moveBy(value - done);
                done = value;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Set on cancel because the end callback also runs after a cancel, and a cancelled
            // animation must not report a position.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    finishScroll();
                }
            }
        });
        animator.start();
    }

    private void finishScroll() {
        // Clears any remaining part-row offset so the selected item sits exactly at the centre
        // before the listener hears of it.
        offset = 0;
        invalidate();
        if (onSelectedListener != null) {
            onSelectedListener.onSelected(this, selected);
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            // Dropped so that a later cancel does nothing.
            animator = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            // Returning false leaves the gesture unhandled by an empty picker.
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any settle in progress, and the drag continues from wherever
                // the list has reached.
                cancelAnimation();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 gives the velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A fling runs on for a third of a second's travel; either way the list settles
                // on the nearest item.
                float distance = Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()
                        ? velocity / 3 : 0;
                float itemHeight = getItemHeight();
                // Rounds the resting point to whole rows. Take offset 30 and a fling of 600 px/s
                // above the minimum: the distance is 200, and (30 + 200) / 100 = 2.3 rounds to 2,
                // so the list travels 170 px and selects the item two above. With no fling, an
                // offset of -60 rounds to -100, moving 40 px up onto the next item.
                float target = Math.round((offset + distance) / itemHeight) * itemHeight;
                // The duration is a fixed 300 ms however far the fling goes.
                animateBy(target - offset, 300, slotInterpolator);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float itemHeight = getItemHeight();
        // Rows -2 to 2 around the centre: the three visible rows plus one beyond each edge for
        // items partly scrolled in.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int position = selected + i;
            if (isCirculation) {
                // The double modulo maps any index, negative ones included, into the list; for
                // example, -1 in a 5-item list becomes 4.
                position = ((position % data.size()) + data.size()) % data.size();
            } else if (position < 0 || position >= data.size()) {
                continue;
            }
            // Each row sits i rows from the vertical centre, shifted by the drag offset.
            float y = getHeight() / 2f + i * itemHeight + offset;
            // 1 at the centre, 0.5 half a row away, and 0 from one row away onwards; for example,
            // 30 px off centre with 100 px rows gives 0.7.
            float fraction = Math.max(0, 1 - Math.abs(y - getHeight() / 2f) / itemHeight);
            drawItem(canvas, data.get(position), getWidth() / 2f, y, fraction);
        }
    }
}
