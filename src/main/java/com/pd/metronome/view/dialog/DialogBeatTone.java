/*
 * Bottom sheet that lists the tone files found under the "beat" assets folder, marks the first few
 * as unlocked, and posts the tapped tone on the app-wide EventBus. init builds one tone bean per
 * asset name and hands the list to the adapter. It then wires the adapter's click callback back to
 * that same list, so the posted position and name always refer to one entry. The list is scrolled
 * to the position stored in AppConfig, and the close icon dismisses the sheet.
 */
package com.pd.metronome.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pd.metronome.AppConfig;
import com.pd.metronome.Constant;
import com.pd.metronome.R;
import com.pd.metronome.model.bean.BeatToneBean;
import com.pd.metronome.model.event.EventChooseTone;
import com.pd.metronome.util.AssetsUtil;
import com.pd.metronome.view.adapter.AdapterBeatTone;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DialogBeatTone extends BaseDialog {
    private AdapterBeatTone toneAdapter;
    private RecyclerView rvTone;
    private ImageView ivClose;

    public DialogBeatTone(@NonNull Context context) {
        this(context, R.style.DarkFullScreenDialog);
    }

    public DialogBeatTone(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void init() {
        super.init();
        ivClose = getRootView().findViewById(R.id.ivClose);
        rvTone = getRootView().findViewById(R.id.rvTone);
        rvTone.setLayoutManager(new LinearLayoutManager(getContext()));
        toneAdapter = new AdapterBeatTone(getContext());
        rvTone.setAdapter(toneAdapter);
        List<String> assetsList = AssetsUtil.getAssetsList(getContext(), "beat");
        // notice.wav is taken out before indexing, so positions count only the remaining tones;
        // with assets a.wav, notice.wav, b.wav, the tone b.wav gets position 1.
        assetsList.remove("notice.wav");
        final List<BeatToneBean> toneList = new ArrayList<>();
        for (int i = 0; i < assetsList.size(); i++) {
            BeatToneBean bean = new BeatToneBean();
            bean.setName(assetsList.get(i));
            // Status 1 goes only to the first Constant.UNLOCK_TONE_COUNT entries; the rest keep
            // the bean's default status.
            if (i < Constant.UNLOCK_TONE_COUNT) {
                bean.setStatus(1);
            }
            toneList.add(bean);
        }
        toneAdapter.setDataList(toneList);
        toneAdapter.setiDialogBeatTone(new IDialogBeatTone() {
            @Override
            public void clickItem(int position) {
                // position indexes toneList, the same list given to the adapter, so the name sent
                // matches the row tapped.
                EventBus.getDefault().post(new EventChooseTone(position, toneList.get(position).getName()));
            }
        });
        rvTone.scrollToPosition(AppConfig.getBeatTonePositionInAssets());
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getRootViewId() {
        return R.layout.dialog_beat_tone;
    }

    @Override
    protected String setTvTitle() {
        return "音色选择";
    }

    @Override
    protected int setGravity() {
        return Gravity.BOTTOM
                ;
    }
}
