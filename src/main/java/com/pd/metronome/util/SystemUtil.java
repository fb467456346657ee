package com.pd.metronome.util;

import android.content.Context;
import android.os.Build;

import com.pd.metronome.AppConfig;

public class SystemUtil {

    /**
     * The rate prompt shows until the user has rated, and at most once per process.
     */
    public static boolean isNeedShowRate(Context context) {
        return !AppConfig.hasClickRate() && !AppConfig.isIsHasShowRateInProcess();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
