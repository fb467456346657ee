/*
 * Starts analytics and ad SDKs through a lazily created singleton that keeps the context it was
 * first given. initAllSdks initialises Umeng with the app channel, sets up the Toutiao and GDT ad
 * managers, and only then starts them. For the honor and oppo channels, the Toutiao start waits
 * until the app has been opened more than twice.
 */
package com.pd.metronome.util;

import android.content.Context;
import android.util.Log;

import com.dotools.toutiaolibrary.TTManagerHolder;
import com.dotools.umlibrary.UMPostUtils;
import com.pd.metronome.AppConfig;
import com.pd.metronome.constants.UMConstants;

import gdtapi.TXManagerHolder;

/**
 * 广告sdk初始化类
 */
public class SdkUtil {
    private Context context;
    private static SdkUtil instance;

    public SdkUtil(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static SdkUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SdkUtil(context);
        }
        return instance;
    }

    public void initAllSdks() {
        String channel = UMUtils.getUmengChannel(context);
        // 初始友盟
        UMPostUtils.INSTANCE.init(context, UMConstants.UM_KEY, channel);

        //-------------------------------广告start-------------------------------

        //初始化 字节的广告sdk
        TTManagerHolder.init(context, AppConfig.TT_APP_ID, true, false);
        //初始化 腾讯广告sdk--广点通
        if (TXManagerHolder.getInstance() != null) {
            TXManagerHolder.getInstance().init(context, AppConfig.GDT_APP_ID);
        }

        // The channel must be non-null, since equals is called on it; getInAppCount must exceed 2,
        // so a count of 3 is the first that starts Toutiao on these channels.
        if (UMUtils.getUmengChannel(context).equals("honor")
            ||UMUtils.getUmengChannel(context).equals("oppo")) {
            //荣耀、oppo渠道，进入应用超过2次后才加载头条
            if (AppConfig.getInAppCount() > 2 ) {
                // 加载头条
                Log.e(AppConfig.BEAT_TAG,"初始化：头条sdk加载----------");
                TTManagerHolder.start();
            }
        } else {
            // 其他渠道直接启动
            Log.e(AppConfig.BEAT_TAG,"初始化：头条sdk加载----------");
            TTManagerHolder.start();
        }

        Log.e(AppConfig.BEAT_TAG,"初始化：广点通sdk加载----------");

        // 加载广点通 广告（全部渠道都加载）
        if (TXManagerHolder.getInstance() != null) {
            // GDT starts for every channel whenever its manager exists, unlike the channel-gated
            // Toutiao start above.
            TXManagerHolder.getInstance().start();
        }
        //------------------------广告end-----------------------------------------
    }
}
