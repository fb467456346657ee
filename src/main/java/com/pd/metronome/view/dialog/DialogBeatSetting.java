/*
 * Sets the time signature: two scroll pickers choose beats per loop and note value, and a list of
 * preset options sets both at once. init fills the pickers from Constant arrays, pre-selects the
 * entries that match AppConfig, and wires listeners that parse the picked string and report it
 * through IDialogBeat. Tapping a preset writes both numbers to AppConfig, scrolls the pickers to
 * match and reports the pair. beatValue and noteValue hold the latest values and are shared by the
 * picker listeners and the preset handler.
 */
package com.pd.metronome.view.dialog;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pd.metronome.AppConfig;
import com.pd.metronome.Constant;
import com.pd.metronome.R;
import com.pd.metronome.weight.RecyclerViewNoScroll;
import com.pd.metronome.weight.StringScrollPicker;
import com.pd.metronome.weight.StringScrollPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 节拍设置
 */
public class DialogBeatSetting extends BaseDialog {

    private ImageView ivClose;
    private RecyclerViewNoScroll rvOption;
    private StringScrollPicker sp1;
    private StringScrollPicker sp2;
    /**
     * Stays 0 if the stored beats per loop matches no picker entry.
     */
    private int beatValue;
    /**
     * Stays 0 if the stored beat note matches no picker entry.
     */
    private int noteValue;
    private BeatOptionAdapter beatOptionAdapter;

    //事件回调
    private IDialogBeat iDialogBeat;

    public void setiDialogBeat(IDialogBeat iDialogBeat) {
        this.iDialogBeat = iDialogBeat;
    }

    private List<String> sp1List = new ArrayList<>();
    private List<String> sp2List = new ArrayList<>();

    public DialogBeatSetting(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DialogBeatSetting(Context context) {
        this(context, R.style.DarkFullScreenDialog);
    }

    @Override
    protected void init() {
        super.init();

        ivClose = getRootView().findViewById(R.id.ivClose);
        sp1 = getRootView().findViewById(R.id.sp1);
        sp2 = getRootView().findViewById(R.id.sp2);
        rvOption = getRootView().findViewById(R.id.rvOption);
        // Picker positions index Constant.BEAT_NUM and BEAT_NOTE directly, so the listeners below
        // can parse the string at pos.
        sp1.setData(Arrays.asList(Constant.BEAT_NUM));
        sp2.setData(Arrays.asList(Constant.BEAT_NOTE));
        sp1List = Arrays.asList(Constant.BEAT_NUM);
        sp2List = Arrays.asList(Constant.BEAT_NOTE);
        rvOption.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOption.setAdapter(beatOptionAdapter = new BeatOptionAdapter());
        List<String> strings = Arrays.asList(Constant.BEAT_OPTION);
        // The adapter gets its own references to both lists so a preset click can find the picker
        // positions.
        beatOptionAdapter.setSp1List(sp1List);
        beatOptionAdapter.setSp2List(sp2List);
        beatOptionAdapter.setOptionList(strings);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        for (int i = 0; i < sp1List.size(); i++) {
            // Compares as strings: a stored int 4 matches the entry "4" but would not match "04".
            if (String.valueOf(AppConfig.getBeatPerLoop()).equals(sp1List.get(i))) {
                sp1.setSelectedPosition(i);
                beatValue = Integer.parseInt(Constant.BEAT_NUM[i]);
            }
        }
        for (int i = 0; i < sp2List.size(); i++) {
            if (String.valueOf(AppConfig.getBeatNote()).equals(sp2List.get(i))) {
                sp2.setSelectedPosition(i);
                noteValue = Integer.parseInt(Constant.BEAT_NOTE[i]);
            }
        }
        // Each pick updates only its own field and reports just that value, not the pair.
        sp1.setOnSelectedListener(new StringScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(StringScrollPickerView view, int pos) {
                beatValue = Integer.parseInt(Constant.BEAT_NUM[pos]);
                if (iDialogBeat != null)
                    iDialogBeat.onSelectBeat(beatValue);

            }
        });
        sp2.setOnSelectedListener(new StringScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(StringScrollPickerView view, int pos) {
                noteValue = Integer.parseInt(Constant.BEAT_NOTE[pos]);
                if (iDialogBeat != null)
                    iDialogBeat.onSelectNote(noteValue);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected int getRootViewId() {
        return R.layout.dialog_beat_setting;
    }

    @Override
    protected int setGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected String setTvTitle() {
        return "节拍配置（T/S）";
    }

    /**
     * Rows show the preset strings, and sp1List and sp2List are used only to find picker positions
     * on click, so they must be set before a click or no picker will move.
     */
    public class BeatOptionAdapter extends RecyclerView.Adapter<BeatOptionAdapter.OptionViewHolder> {
        private List<String> optionList = new ArrayList<>();
        private List<String> sp1List = new ArrayList<>();
        private List<String> sp2List = new ArrayList<>();

        public void setOptionList(List<String> optionList) {
            this.optionList = optionList;
            notifyDataSetChanged();
        }

        public void setSp1List(List<String> sp1List) {
            this.sp1List = sp1List;
        }

        public void setSp2List(List<String> sp2List) {
            this.sp2List = sp2List;
        }

        @NonNull
        @Override
        public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OptionViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_beat_option, null));
        }

        @Override
        public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
            holder.tvOption.setText(optionList.get(position));

            /**
             * 设置节拍
             */
            holder.tvOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // An entry such as "3 / 4" becomes "3/4" and splits into 3 and 4, giving 3
                        // beats per loop and beat note 4; text without a slash gives one part and
                        // is ignored.
                        String[] split = optionList.get(position).replace(" ", "").split("/");
                        if (split.length > 1) {
                            AppConfig.setBeatPerLoop(Integer.parseInt(split[0]));
                            AppConfig.setBeatNote(Integer.parseInt(split[1]));
                            //自动滚动到指定位置
                            //1,选中sp1
                            for (int i = 0; i < sp1List.size(); i++) {
                                if (String.valueOf(AppConfig.getBeatPerLoop()).equals(sp1List.get(i))) {
                                    // Scrolls over 200 ms with the picker's own interpolator,
                                    // while beatValue is set from the same index at once rather
                                    // than when the scroll ends.
                                    sp1.autoScrollToPosition(i, 200, sp1.getSlotInterpolator());
                                    beatValue = Integer.parseInt(Constant.BEAT_NUM[i]);
                                }
                            }
                            for (int i = 0; i < sp2List.size(); i++) {
                                if (String.valueOf(AppConfig.getBeatNote()).equals(sp2List.get(i))) {
                                    sp2.autoScrollToPosition(i, 200, sp2.getSlotInterpolator());
                                    noteValue = Integer.parseInt(Constant.BEAT_NOTE[i]);
                                }
                            }
                            // The pair is reported even when a number matched no picker entry, in
                            // which case that field's previous value is sent.
                            if (iDialogBeat != null) {
                                iDialogBeat.onSelectOption(beatValue, noteValue);
                            }
                        }
                    } catch (Exception e) {
                        // A non-numeric part makes parseInt throw and nothing is reported, but if
                        // only the second part fails, AppConfig already holds the new first
                        // number.
                        Log.e(AppConfig.BEAT_TAG + "SET_BEAT_OPTION", e.toString());
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return optionList.size();
        }

        public class OptionViewHolder extends RecyclerView.ViewHolder {

            private TextView tvOption;

            public OptionViewHolder(@NonNull View itemView) {
                super(itemView);
                tvOption = itemView.findViewById(R.id.tvOption);
            }
        }
    }
}
