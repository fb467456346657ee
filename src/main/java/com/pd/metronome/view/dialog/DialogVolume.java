/*
 * Bottom sheet that shows and sets the media volume through a VolumeChangeObserver, with a seek
 * bar and a number label. Moving the bar writes the new level to the observer, and changes
 * reported by the observer move the bar and label back, so both stay in step with the system
 * level. A short notice sound plays when the user lets go of the bar or when the observer reports
 * a change. The observer's receiver is registered in init and unregistered in dismiss, so each
 * init needs a matching dismiss.
 */
package com.pd.metronome.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pd.metronome.AppConfig;
import com.pd.metronome.R;
import com.pd.metronome.service.VolumeChangeObserver;
import com.pd.metronome.util.BitmapUtil;
import com.pd.metronome.util.SoundPoolUtil;

public class DialogVolume extends BaseDialog {
    private ImageView ivClose;
    private TextView tvVolume;
    private SeekBar skVolume;
    private VolumeChangeObserver volumeChangeObserver ;
    private boolean isCancel;

    public DialogVolume(@NonNull Context context) {
        this(context, R.style.DarkFullScreenDialog);
    }

    public DialogVolume(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void init() {
        super.init();
        volumeChangeObserver = new VolumeChangeObserver(getContext());
        volumeChangeObserver.registerReceiver();
        volumeChangeObserver.setVolumeChangeListener(new VolumeChangeObserver.VolumeChangeListener() {
            @Override
            public void onVolumeChanged(int volume) {
                tvVolume.setText(volume+"");
                skVolume.setProgress(volume);
                SoundPoolUtil.getInstance().playSoundNotice();
            }
        });
        // The bar's range is 0 to the observer's maximum music volume and it starts at the current
        // level, so one progress step equals one volume step.
        int max = volumeChangeObserver.getMaxMusicVolume();
        int current = volumeChangeObserver.getCurrentMusicVolume();
        tvVolume = getRootView().findViewById(R.id.tvVolume);
        skVolume  = getRootView().findViewById(R.id.skVolume);
        ivClose  = getRootView().findViewById(R.id.ivClose);
        skVolume.setMax(max);
        skVolume.setProgress(current);
        tvVolume.setText(current+"");

        // The thumb image loads asynchronously and is scaled to the x100 dimension on both sides;
        // until it arrives the bar keeps its default thumb.
        Glide.with(getContext()).asBitmap().load(R.drawable.ic_seekbar_thumb).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Bitmap thumbBit = BitmapUtil.getNewBitmap(resource,(int)  getContext().getResources().getDimension(R.dimen.x100),(int)  getContext().getResources().getDimension(R.dimen.x100));
                Drawable drawable = new BitmapDrawable(thumbBit);
                skVolume.setThumb(drawable);
            }
        });

        skVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
                Log.i(AppConfig.BEAT_TAG+"VOLUME:",volume+"");
                tvVolume.setText(volume+"");
                // Every progress change, from touch or from setProgress, is written to the
                // observer.
                volumeChangeObserver.setVolume(volume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The notice sound plays once per drag, when the finger lifts, rather than on each
                // step.
                SoundPoolUtil.getInstance().playSoundNotice();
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
    public void dismiss() {
        super.dismiss();
        // Unregistering after super.dismiss stops further volume callbacks to the closed sheet.
        volumeChangeObserver.unregisterReceiver();
    }
    @Override
    protected int getRootViewId() {
        return R.layout.dialog_volume;
    }

    @Override
    protected String setTvTitle() {
        return "音量";
    }

    @Override
    protected int setGravity() {
        return Gravity.BOTTOM
                ;
    }

}
