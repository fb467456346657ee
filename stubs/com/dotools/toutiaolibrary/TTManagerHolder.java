// Stand-in for the maker's wrapper of the Toutiao ad SDK, which no registry serves. It records
// that init ran and logs init and start; no ad network is reached.
package com.dotools.toutiaolibrary;

import android.content.Context;
import android.util.Log;

public class TTManagerHolder {
    private static boolean initSuccess;

    public static void init(Context context, String appId, boolean useTextureView, boolean debug) {
        Log.i("TTManagerHolder", "init " + appId);
        initSuccess = true;
    }

    public static void start() {
        Log.i("TTManagerHolder", "start");
    }

    public static boolean getInitSuccess() {
        return initSuccess;
    }
}
