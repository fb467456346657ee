/*
 * Shows a welcome dialog that cannot be canceled and that asks the user to accept the agreements.
 * onCreateView inflates the layout, wires the two debounced buttons and fills the texts, and
 * onResume fixes the window size and makes its background transparent. Both buttons only report to
 * the ButtonClickListener given to newInstance, and the dialog does not dismiss itself here, so
 * the listener decides what happens next. The agree action is forwarded only while the checkbox is
 * ticked.
 */
package com.pd.metronome.weight.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pd.metronome.AppConfig;
import com.pd.metronome.R;
import com.pd.metronome.util.StringUtil;

public class WelcomeDialog extends BaseDialogFragment {
    private static final String TAG = "WelcomeDialog";
    private View mRoot;
    private RelativeLayout mRlContainer;
    private TextView mTvContent;
    private TextView mTvNotice;
    private CheckBox mCheckBox;
    private Button mBtnRefuse;
    private Button mBtnAgree;

    /**
     * Set once by newInstance; while it is null, button taps do nothing beyond the checkbox toast.
     */
    private ButtonClickListener mBtnListener;

    public interface ButtonClickListener {
        void onClickPositive(WelcomeDialog dialog);

        void onClickNegative(WelcomeDialog dialog);
    }

    public static WelcomeDialog newInstance(ButtonClickListener listener) {
        WelcomeDialog dialog = new WelcomeDialog();
        dialog.setButtonClickListener(listener);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.dialog_welcome, container, false);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With canceling off, back presses and outside taps cannot close the dialog, so the two
        // buttons are the only way out.
        setCancelable(false);
        // Fixes the window at 278 by 440 dp, converted to pixels for the device density, whatever
        // size the layout asks for.
        getDialog().getWindow().setLayout(SizeUtils.dp2px(278), SizeUtils.dp2px(440));
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews(View root) {
        mRlContainer = root.findViewById(R.id.rl_rv_container);
        mTvContent = root.findViewById(R.id.tv_dw_content);
        mTvNotice = root.findViewById(R.id.tv_dw_notice);
        mCheckBox = root.findViewById(R.id.cb_dw);
        mBtnRefuse = root.findViewById(R.id.btn_dw_refuse);
        mBtnAgree = root.findViewById(R.id.btn_dw_agree);
        // Single debouncing drops taps that follow too quickly, so a double tap does not notify
        // the listener twice.
        ClickUtils.applySingleDebouncing(mBtnRefuse, v -> {
            if (null != mBtnListener) {
                mBtnListener.onClickNegative(this);
            }
        });
        ClickUtils.applySingleDebouncing(mBtnAgree, v -> {
            // Agreeing without ticking the checkbox shows a short toast asking the user to confirm
            // the agreements were read, and returns without calling the listener.
            if (!mCheckBox.isChecked()) {
                ToastUtils.showShort("请勾选已经阅读相关协议");
                return;
            }
            if (null != mBtnListener) {
                mBtnListener.onClickPositive(this);
            }
        });
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    private void initData() {
        String notice = getContext().getString(R.string.welcome_dialog_notice);
        mTvContent.setText(notice);
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Builds the notice as one spannable: the plain notice text, the agreement title with its
        // span, a joining character, then the privacy title with its span.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        spannableBuilder.append(getResources().getString(R.string.welcome_dialog_notice1));
        SpannableStringBuilder userService = new SpannableStringBuilder("《用户协议》");
        // The span runs from 0 to 6, the full length of the six-character bracketed title, so it
        // covers the whole title; changing the text means changing these bounds too.
        userService.setSpan(new StringUtil.NoUnderLineSpan(getActivity(),
                AppConfig.AGREEMENT_SERVICE, "《用户协议》"), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.append(userService);
        spannableBuilder.append("及");
        SpannableStringBuilder startApp = new SpannableStringBuilder("《隐私声明》");
        startApp.setSpan(new StringUtil.NoUnderLineSpan(getActivity(),
                "http://docs.example/隐私声明-114", "《隐私声明》"),
                0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.append(startApp);
        mTvNotice.setText(spannableBuilder);
        // LinkMovementMethod routes taps on the text to the clickable spans inside it.
        mTvNotice.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setButtonClickListener(ButtonClickListener listener) {
        mBtnListener = listener;
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
