/*
 * Lists beat tones in a RecyclerView, marks the row matching the tone stored in AppConfig, and
 * lets the user pick rows that are not locked. setDataList supplies the beans and refreshes the
 * list, and each bind sets the label, check mark, divider and lock state from the bean's status. A
 * row click stores the position through AppConfig.setBeatTone, rebinds every row so only the new
 * choice stays checked, then tells the optional IDialogBeatTone listener. Rows with status 0
 * ignore clicks and offer an unlock button that opens DialogVip.
 */
package com.pd.metronome.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pd.metronome.AppConfig;
import com.pd.metronome.R;
import com.pd.metronome.model.bean.BeatToneBean;
import com.pd.metronome.view.dialog.DialogVip;
import com.pd.metronome.view.dialog.IDialogBeatTone;

import java.util.ArrayList;
import java.util.List;

public class AdapterBeatTone extends RecyclerView.Adapter<AdapterBeatTone.ToneViewHolder> {
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setDataList is called.
     */
    private List<BeatToneBean> dataList = new ArrayList<>();
    private IDialogBeatTone iDialogBeatTone;

    public AdapterBeatTone(Context context) {
        this.context = context;
    }

    public void setiDialogBeatTone(IDialogBeatTone iDialogBeatTone) {
        this.iDialogBeatTone = iDialogBeatTone;
    }

    public void setDataList(List<BeatToneBean> dataList) {
        // Keeps the caller's list reference rather than a copy, and it must not be null because
        // getItemCount reads its size.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ToneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToneViewHolder(LayoutInflater.from(context).inflate(R.layout.item_beat_tone, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ToneViewHolder holder, int position) {
        // Strips every '0' character from the bean name and swaps the default label for another
        // display word before showing it.
        holder.tvName.setText(dataList.get(position).getName().replace("0", "").replace("默认", "木鱼"));
        // The check mark state is set on every bind because a recycled holder keeps whatever
        // selection its previous row had.
        if (AppConfig.getBeatTonePositionInAssets() == position) {
            holder.ivCheck.setSelected(true);
        } else {
            holder.ivCheck.setSelected(false);
        }
        holder.rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //锁定的音色不能选择
                if (dataList.get(position).getStatus() == 0) {
                    return;
                }
                //选择音频
                AppConfig.setBeatTone(position);
                // Rebinds all rows so the previously checked row is cleared and the new one is
                // checked.
                notifyDataSetChanged();
                if (iDialogBeatTone != null)
                    iDialogBeatTone.clickItem(position);
            }
        });
        //最后一个隐藏分割线
        if (position + 1 == dataList.size()) {
            // With 5 rows, only position 4 satisfies 4 + 1 == 5, so only the final row has no
            // divider below it.
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }
        // Status 0 rows swap the check mark for the unlock button, and the same status check
        // blocks the row click above.
        if (dataList.get(position).getStatus() == 0) {
            //需要vip
            holder.ivCheck.setVisibility(View.GONE);
            holder.tvUnLock.setVisibility(View.VISIBLE);
        } else {
            //免费或者是vip状态
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.tvUnLock.setVisibility(View.GONE);
        }
        holder.tvUnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnLockDialog();
            }
        });

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ToneViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private ImageView ivCheck;
        private RelativeLayout rlAll;
        private View vLine;
        private TextView tvUnLock;

        public ToneViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            rlAll = itemView.findViewById(R.id.rlAll);
            vLine = itemView.findViewById(R.id.vLine);
            tvUnLock = itemView.findViewById(R.id.tvUnLock);

        }
    }

    /**
     * 解封
     */

    private void showUnLockDialog() {
        new DialogVip(context).show();
    }
}
