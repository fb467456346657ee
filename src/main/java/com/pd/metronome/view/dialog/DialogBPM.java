/*
 * Lets the user type a BPM value and hands it to an IDialogBPM listener. The confirm button parses
 * the field and rejects values outside the Constant min/max range with a toast while the dialog
 * stays open. Otherwise it reports the value and closes, and the close icon just dismisses.
 */
package com.pd.metronome.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pd.metronome.Constant;
import com.pd.metronome.R;
import com.pd.metronome.util.ToastUtil;

public class DialogBPM extends BaseDialog {

    private EditText edBpm;
    private TextView tvBtn;
    private ImageView ivClose;


    private IDialogBPM iDialogBPM;


    public void setiDialogBPM(IDialogBPM iDialogBPM) {
        this.iDialogBPM = iDialogBPM;
    }

    public DialogBPM(Context context) {
        super(context);
    }

    /**
     * Views are looked up after super.init because the root view exists only once the base class
     * has inflated it.
     */
    @Override
    protected void init() {
        super.init();
        edBpm = getRootView().findViewById(R.id.edBpm);
        tvBtn = getRootView().findViewById(R.id.tvBtn);
        ivClose = getRootView().findViewById(R.id.ivClose);
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the confirm button does nothing and the dialog stays open.
                if (iDialogBPM != null) {
                    try {

                        // An empty field or text such as "12a" makes parseInt throw and goes to
                        // the catch branch, which reports 60 and closes the dialog.
                        int value = Integer.parseInt(edBpm.getText().toString());
                        // Bounds are inclusive: a value equal to MIN_BPM_VALUE or MAX_BPM_VALUE
                        // passes.
                        if (value > Constant.MAX_BPM_VALUE || value < Constant.MIN_BPM_VALUE) {
                            ToastUtil.showToast(getContext(), "BPM最大值不能超过：" + Constant.MAX_BPM_VALUE + "，最小值不能小于：" + Constant.MIN_BPM_VALUE);
                            return;
                        }
                        iDialogBPM.clickBtn(value);
                        dismiss();
                    } catch (Exception e) {
                        //输入无法解析时使用默认值
                        iDialogBPM.clickBtn(60);
                        dismiss();
                    }

                }
            }
        });

        edBpm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getRootViewId() {
        return R.layout.dialog_bpm;
    }

    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected String setTvTitle() {
        return "输入BPM数值";
    }
}
