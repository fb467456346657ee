/*
 * Lists the beat tones found in the "beat" assets folder, marks the first few as available, and
 * posts the chosen tone on EventBus. init wires the back button and fills AdapterBeatTone. It then
 * scrolls to the stored tone position and installs a click callback that reads from the same list
 * the adapter holds.
 */
package com.pd.metronome.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pd.metronome.AppConfig;
import com.pd.metronome.Constant;
import com.pd.metronome.R;
import com.pd.metronome.base.BaseActivity;
import com.pd.metronome.model.bean.BeatToneBean;
import com.pd.metronome.model.event.EventChooseTone;
import com.pd.metronome.util.AssetsUtil;
import com.pd.metronome.view.adapter.AdapterBeatTone;
import com.pd.metronome.view.dialog.IDialogBeatTone;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityBeatTone extends BaseActivity {

    private RecyclerView rvTone;
    private ImageView ivBack;
    private TextView tvTitle;

    private AdapterBeatTone toneAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_beat_tone;
    }

    @Override
    protected void init() {
        rvTone = findViewById(R.id.rvTone);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);

        tvTitle.setText("音色选择");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        rvTone.setLayoutManager(new LinearLayoutManager(this));
        toneAdapter = new AdapterBeatTone(this);
        rvTone.setAdapter(toneAdapter);

        List<String> toneList = AssetsUtil.getAssetsList(this,"beat");
        // notice.wav sits in the same folder but is removed, so it is never offered as a tone and
        // the indices after it shift down by one.
        toneList.remove("notice.wav");
        List<BeatToneBean> list = new ArrayList<>();
        for(int i=0;i<toneList.size();i++){
            BeatToneBean bean = new BeatToneBean();
            bean.setName(toneList.get(i));
            // Only indices below Constant.UNLOCK_TONE_COUNT get status 1. If the count were 3,
            // items 0, 1 and 2 would be marked and the rest would keep the bean's default status.
            if(i<Constant.UNLOCK_TONE_COUNT){
                bean.setStatus(1);
            }
            list.add(bean);
        }
        toneAdapter.setDataList(list);

        rvTone.scrollToPosition(AppConfig.getBeatTonePositionInAssets());
        toneAdapter.setiDialogBeatTone(new IDialogBeatTone() {
            @Override
            public void clickItem(int position) {
                // The clicked position indexes the local list, which is the same list handed to
                // the adapter, so the posted name matches the row that was tapped.
                EventBus.getDefault().post(new EventChooseTone(position,list.get(position).getName()));
            }
        });
    }

}
