/*
 * Base for the app's dialogs: the constructor inflates the subclass layout, sets it as content,
 * and sizes and positions the window. Subclasses supply the layout id, title text and gravity
 * through abstract hooks, and reach their views through getRootView.
 */
package com.pd.metronome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pd.metronome.MyApplication;
import com.pd.metronome.R;

/**
 * dialog基类
 */
public abstract class BaseDialog extends Dialog {
    private Context context;
    private int defaultGravity = Gravity.BOTTOM;
    private View rootView;//dialog 的根view 父类不可见，供子类使用
    private Window dialogWin;//dialog 的 window 方便子类设置 dialog 样式
    private TextView tvTitle;//对话框大标题

    /**
     * 父类构造器
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // init runs inside the constructor, so a subclass override runs before that subclass's own
        // field initializers, and any field it assigns that also has an initializer is reset
        // afterwards.
        init();
    }

    public BaseDialog(Context context) {
        this(context, R.style.DarkFullScreenDialog);
    }


    /**
     * 初始化dialog 样式
     */
    protected void init() {
        rootView = LayoutInflater.from(context).inflate(getRootViewId(), null);
        setContentView(rootView);
        dialogWin = this.getWindow();
        // Replaces the BOTTOM default with the subclass's choice before it is applied to the
        // window.
        defaultGravity = setGravity();
        dialogWin.setGravity(defaultGravity);// 按子类给的位置显示
        dialogWin.setWindowAnimations(R.style.DialogBottomStyle);// 设置动画样式
        // Width is truncated to an int, so a 1080 px wide screen gives 972 px, while the height
        // wraps the content.
        dialogWin.setLayout((int) (MyApplication.getScreenWidth() * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT); //默认显示宽度为90%屏幕宽度
        // Every layout returned by getRootViewId needs a view with id tvTitle, otherwise setText
        // is called on null.
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(setTvTitle());
    }


    /**
     * 返回rootView id
     */
    protected abstract int getRootViewId();

    protected abstract String setTvTitle();//设置title 标题

    protected View getRootView() {
        return rootView;
    }

    /**
     * 设置dialog 显示位置
     */
    protected abstract int setGravity();
}
