/*
 * Sends analytics events for metronome actions through UMPostUtils and reads the channel from the
 * app's manifest metadata. One instance is shared. getInstance stores the context used for every
 * event and clears the shared parameter map.
 */
package com.pd.metronome.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dotools.umlibrary.UMPostUtils;

import java.util.HashMap;

/**
 * @desc友盟事件获取
 */
public class UMUtils {
    private static UMUtils um;
    private static Context context;
    /**
     * Shared by every event. Entries are removed only in getInstance, so keys put by one event are
     * also sent with the next unless getInstance is called between them.
     */
    private static HashMap<String, String> map = new HashMap<>();

    public static synchronized UMUtils getInstance(Context context) {
        map.clear();
        UMUtils.context = context;
        if (um == null) {
            um = new UMUtils();
        }
        return um;
    }

    /**
     * 启动节拍器节拍
     */
    public void actionStart(String songName) {
        if (map != null) {
            map.put("toneName", songName);
        }
        // Sends whatever the shared map holds at this point, not only the tone name.
        UMPostUtils.INSTANCE.onEventMap(context, "action_play", map);
    }


    /**
     * 开始节拍节拍
     */
    public void actionCountDown() {
        UMPostUtils.INSTANCE.onEvent(context, "action_count_down");
    }


    /**
     * BPM输入
     * @param bpm
     */
    public void actionBPMInput(int bpm){
        if(map != null){
            map.put("bpm",bpm+"");
        }
        UMPostUtils.INSTANCE.onEventMap(context, "action_bpm_input", map);
    }

    /**
     * 节拍与节奏切换
     * @param beat
     * @param note
     */
    public void actionBeatChange(int beat,int note){
        if(map != null){
            map.put("节拍",beat+"");
            map.put("节奏",note+"");
        }
        UMPostUtils.INSTANCE.onEventMap(context, "action_beat_change", map);
    }

    /**
     * 闪光灯
     */
    public void actionFlashOpen(){
        UMPostUtils.INSTANCE.onEvent(context, "action_flash_open");
    }


    /**
     * Returns the UMENG_CHANNEL metadata as text whether it is stored as an integer or a string.
     * Any other type, missing metadata or a failed lookup leaves an empty string.
     */
    public static String getUmengChannel(Context ctx) {
        String channel="";
        try {
            PackageManager packageManager = ctx.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Object channelObject = applicationInfo.metaData.get("UMENG_CHANNEL");
            if (channelObject instanceof Integer) {
                channel = applicationInfo.metaData.getInt("UMENG_CHANNEL")+"";
            }else if(channelObject instanceof String){
                channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channel;
    }



}
