/*
 * Shows short messages through one shared Toast that is created on first use and then updated in
 * place, so a new message replaces the text of the one on screen. The toast's default vertical
 * offset is recorded once and reapplied whenever gravity is set. A layout-listener helper also
 * scales a TextView's text to fill its width.
 */
package com.pd.metronome.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pd.metronome.MyApplication;

public class ToastUtil {

    private static Toast mToast;
    private static Context context;
    private static int yOffset = 0;


    //setting toast init.
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context should not be null");
        }
        // Only the first call creates the toast and records its offset; later calls just update
        // the stored context.
        if (mToast == null) {
            mToast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
            yOffset = mToast.getYOffset();
        }
        ToastUtil.context = context;
    }

    public static void showToast(final int resId) {
        showToast(MyApplication.getContext().getResources().getString(resId));
    }


    public static void showToast(final String msg) {
        showToast(msg,Gravity.BOTTOM);
    }

    /**
     * Unlike the other overloads, this builds a new short toast and makes it the shared one, so
     * later messages update that toast.
     */
    public static void showToast(Context context,final String msg) {
        if(mToast == null) {
            init(MyApplication.getContext());
        }
        mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Bottom gravity is what showToast(String) passes in here; this overload adds a long duration.
     */
    public static void showToast(final String msg,int gravity) {
        showToast(msg,gravity,Toast.LENGTH_LONG);
    }

    public static void showToast(final String msg,int gravity,int duration) {
        if(mToast == null) {
            init(MyApplication.getContext());
        }
        mToast.setText(msg);
        mToast.setDuration(duration);
        mToast.setGravity(gravity, 0, yOffset);
        mToast.show();

    }

    /**
     * 自动适配tv宽高，以使文字跟随tv变大而变大
     *
     * @param tv
     */
    public static void autoMatchFont(final TextView tv) {
        tv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 调整文字大小
                float width = v.getWidth();
                float textWidth = tv.getPaint().measureText(tv.getText().toString());
                float textSize = tv.getTextSize();
                // Skips empty text, which would divide by zero, and a fit within a pixel, which
                // needs no change.
                if (textWidth > 0 && Math.abs(textWidth - width) >= 1) {
                    // Scales the size by width over text width, e.g. width 300, size 40 and text
                    // width 200 give 60 pixels.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * textSize / textWidth);
                }
            }
        });
    }

}
