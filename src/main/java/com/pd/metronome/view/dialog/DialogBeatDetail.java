/*
 * Shows the subdivisions for a beat note as a four-column grid and lets the user pick one. setNote
 * asks BeatUtil for the note's drawable ids and passes them to BeatDetailAdapter, which also
 * reloads the last saved choice, stored in AppConfig as JSON. Binding highlights the saved
 * subdivision when it belongs to the current beat note and the first one otherwise. A tap moves
 * the highlight and reports the beat note together with the tapped index through IBeatDetail.
 */
package com.pd.metronome.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pd.metronome.AppConfig;
import com.pd.metronome.R;
import com.pd.metronome.model.bean.BeatDetailBean;
import com.pd.metronome.util.BeatUtil;
import com.pd.metronome.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 节拍详情
 */
public class DialogBeatDetail extends BaseDialog {
    private LinearLayout llBeatDetail;
    private int countPerRow;
    private ImageView ivClose;
    private RecyclerView rvNote;
    private List<Integer> noteList = new ArrayList<>();
    private BeatDetailAdapter beatDetailAdapter;
    /**
     * Optional; when it is unset, taps only move the highlight and the in-memory choice is not
     * updated.
     */
    private IBeatDetail iBeatDetail;

    public void setiBeatDetail(IBeatDetail iBeatDetail) {
        this.iBeatDetail = iBeatDetail;
    }


    /**
     * beatMode is the index of the tapped grid cell, starting at 0.
     */
    public interface IBeatDetail {
        void clickItem(int beatNote, int beatMode);
    }


    public DialogBeatDetail(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        // Dialog.findViewById searches the content view set in super.init, so these lookups find
        // the same views that getRootView would.
        llBeatDetail = findViewById(R.id.llBeatDetail);
        ivClose = findViewById(R.id.ivClose);
        rvNote = findViewById(R.id.rvNote);
        //每行个数
        countPerRow = 4;
        // With 6 entries the grid shows a row of 4 followed by a row of 2.
        rvNote.setLayoutManager(new GridLayoutManager(getContext(), countPerRow));
        rvNote.setAdapter(beatDetailAdapter = new BeatDetailAdapter());
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each call replaces the grid contents and makes the adapter reload the saved choice from
     * AppConfig.
     */
    public void setNote(int note) {
        noteList = BeatUtil.getNoteList(getContext(), note);
        beatDetailAdapter.setDataList(noteList);
    }

    /**
     * 初始化音符详情
     */
    private void initNoteDetail() {
        llBeatDetail.removeAllViews();

        for (int i = 0; i < noteList.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(noteList.get(i));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showToast(getContext(), "敬请期待");
                }
            });
            if (i == 0) {
                imageView.setSelected(true);
            }
            llBeatDetail.addView(imageView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.x60);
            layoutParams.setMargins((int) getContext().getResources().getDimension(R.dimen.x50), 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getRootViewId() {
        return R.layout.dialog_beat_detail;
    }

    @Override
    protected int setGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected String setTvTitle() {
        return "Sub.";
    }

    /**
     * 节拍详情
     */
    public class BeatDetailAdapter extends RecyclerView.Adapter<BeatDetailAdapter.MyViewHolder> {
        private List<Integer> dataList = new ArrayList<>();
        /**
         * Holds the beat note and subdivision index chosen last, and is read on every bind to
         * decide which cell is highlighted.
         */
        private BeatDetailBean beatDetailBean;//上一个选择的音符

        public void setDataList(List<Integer> dataList) {
            // A null list is ignored, leaving the previous contents and saved choice unchanged.
            if (dataList == null) {
                return;
            }
            this.dataList = dataList;
            try {
                String beatNoteDetail = AppConfig.getBeatNoteDetail();
                // Any parse failure falls back to an empty bean so that binding can still compare
                // against it.
                beatDetailBean = new Gson().fromJson(beatNoteDetail, BeatDetailBean.class);
            } catch (Exception e) {
                beatDetailBean = new BeatDetailBean();
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_beat_detail, parent, false));
        }

        /**
         * Remembers the highlighted view so a tap can clear it directly instead of rebinding the
         * grid.
         */
        private ImageView lastChooseNote;//上次选择的音

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.ivNote.setImageResource(dataList.get(position));


            //如果是当前选中的节拍，需要自动选中上次选中的子节拍
            if (AppConfig.getBeatNote() == beatDetailBean.getBeatNote()) {

                // Example: a saved bean with note 4 and mode 2, while AppConfig's beat note is 4,
                // highlights cell 2; if AppConfig's note is 8 instead, the else branch highlights
                // cell 0.
                if (beatDetailBean.getBeatMode() == position) {
                    this.lastChooseNote = holder.ivNote;
                    holder.ivNote.setSelected(true);
                } else {
                    holder.ivNote.setSelected(false);
                }
            } else {
                //如果不是当前节拍，默认选中第一个
                if (position == 0) {
                    this.lastChooseNote = holder.ivNote;
                    holder.ivNote.setSelected(true);
                } else {
                    holder.ivNote.setSelected(false);
                }
            }
            holder.ivNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消上一个的高亮，记录本次音
                    if (lastChooseNote != null) {
                        // The highlight is moved by hand on the two views, so the other cells keep
                        // their state without a rebind.
                        lastChooseNote.setSelected(false);
                    }
                    holder.ivNote.setSelected(true);
                    lastChooseNote = holder.ivNote;
                    // The new choice is kept only in this adapter and nothing here writes it to
                    // AppConfig, so a later setDataList reloads the stored value.
                    if (iBeatDetail != null) {
                        iBeatDetail.clickItem(AppConfig.getBeatNote(), position);
                        beatDetailBean = new BeatDetailBean(AppConfig.getBeatNote(), position);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private ImageView ivNote;
            private RelativeLayout rlNote;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                ivNote = itemView.findViewById(R.id.ivNote);
                rlNote = itemView.findViewById(R.id.rlNote);

            }
        }
    }
}
