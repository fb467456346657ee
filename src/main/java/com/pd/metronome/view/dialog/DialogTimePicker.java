/*
 * Bottom sheet with two wheels of 0 to 60 used to pick minutes and seconds for a countdown. The
 * wheels' selection listeners keep minValue and secValue current, and the check icon marks the
 * choice as confirmed before dismissing. dismiss reports the two values to the listener only after
 * such a confirmation, so closing any other way reports nothing.
 */
package com.pd.metronome.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.pd.metronome.R;
import com.pd.metronome.weight.StringScrollPicker;
import com.pd.metronome.weight.StringScrollPickerView;

import java.util.ArrayList;
import java.util.List;

public class DialogTimePicker extends BaseDialog {
    private StringScrollPicker sp1;
    private StringScrollPicker sp2;
    private List<String> timeList;
    private ImageView ivCheck;
    private int minValue,secValue;
    private IDialogTimePicker iDialogTimePicker;
    private boolean isCheck = false;

    public void setiDialogTimePicker(IDialogTimePicker iDialogTimePicker) {
        this.iDialogTimePicker = iDialogTimePicker;
    }

    public DialogTimePicker(@NonNull Context context) {
        this(context, R.style.DarkFullScreenDialog);
    }

    public DialogTimePicker(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void init() {
        super.init();
        // The layout's close view is reused as the confirm button and given the check image.
        ivCheck = getRootView().findViewById(R.id.ivClose);
        sp1 = getRootView().findViewById(R.id.sp1);
        sp2 = getRootView().findViewById(R.id.sp2);
        Glide.with(getContext()).load(R.drawable.ic_check_select).into(ivCheck);
        timeList = new ArrayList<>();
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheck = true;
                dismiss();
            }
        });
        // 61 entries, so a wheel position equals the number it shows: position 45 means 45.
        for (int i = 0; i < 61; i++) {
            timeList.add(i + "");
        }
        sp1.setData(timeList);
        sp2.setData(timeList);
        // Both wheels start at 0, matching the initial zero values of minValue and secValue.
        sp1.setSelectedPosition(0);
        sp2.setSelectedPosition(0);
        sp1.setOnSelectedListener(new StringScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(StringScrollPickerView scrollPickerView, int position) {
                minValue = position;
            }
        });
        sp2.setOnSelectedListener(new StringScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(StringScrollPickerView scrollPickerView, int position) {
                secValue = position;
            }
        });
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // isCheck is cleared after each dismiss so a later back press or outside touch does not
        // repeat the report.
        if(iDialogTimePicker != null && isCheck){
            iDialogTimePicker.onDismissing(minValue,secValue);
        }
        isCheck = false;
    }
    @Override
    protected int getRootViewId() {
        return R.layout.dialog_time_picker;
    }

    @Override
    protected String setTvTitle() {
        return "倒计时";
    }

    @Override
    protected int setGravity() {
        return Gravity.BOTTOM
                ;
    }

}
