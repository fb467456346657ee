/*
 * Centered dialog, 90 percent of the screen width with a fade animation, holding a close icon and
 * two option texts. Both options show the same toast message and leave the dialog open; only the
 * close icon dismisses it. Views and listeners are set up once, from the constructor.
 */
package com.pd.metronome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pd.metronome.MyApplication;
import com.pd.metronome.R;
import com.pd.metronome.util.ToastUtil;

public class DialogVip extends Dialog {

    private Context context;
    private ImageView ivClose;
    private TextView tvAd,tvWx;
    private boolean isCancel;
    private IDialogVip iDialogVip;

    public void setiDialogVip(IDialogVip iDialogVip) {
        this.iDialogVip = iDialogVip;
    }

    public DialogVip(@NonNull Context context) {
        this(context, R.style.DarkFullScreenDialog);
    }

    public DialogVip(@NonNull Context context, int themeResId) {
        super(context,themeResId);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_vip, null);
        setContentView(view);
        Window window = DialogVip.this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.DialogFadeStyle);
        // Width is the screen width from MyApplication times 0.9, truncated to pixels; for a 1080
        // px screen that is 972.
        window.setLayout((int) (MyApplication.getScreenWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        ivClose = view.findViewById(R.id.ivClose);
        tvAd = view.findViewById(R.id.tvAd);
        tvWx = view.findViewById(R.id.tvWx);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toast only; the dialog stays open and no callback is made.
                ToastUtil.showToast(context,"敬请期待");
            }
        });
        tvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(context,"敬请期待");
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
