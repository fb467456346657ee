// Stand-in for the Toutiao ad SDK's answer when it has no ad: the error reaches the listener on
// the main thread, as the SDK's callbacks do.
package com.dotools.toutiaolibrary;

import android.os.Handler;
import android.os.Looper;

class NoAd {
    static final int CODE = 20001;
    static final String MESSAGE = "no ad";

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
