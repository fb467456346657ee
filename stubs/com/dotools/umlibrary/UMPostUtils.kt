// Stand-in for the maker's wrapper of the Umeng analytics SDK, which no registry serves: each call
// is written to logcat with its event name and map instead of being sent.
package com.dotools.umlibrary

import android.content.Context
import android.util.Log

object UMPostUtils {
    private const val TAG = "UMPostUtils"

    fun init(context: Context, appKey: String, channel: String) {
        Log.i(TAG, "init $appKey channel=$channel")
    }

    fun submitPolicyGrant(context: Context, granted: Boolean) {
        Log.i(TAG, "policy granted=$granted")
    }

    fun onEvent(context: Context, event: String) {
        Log.i(TAG, event)
    }

    fun onEventMap(context: Context, event: String, map: Map<String, String>) {
        Log.i(TAG, "$event $map")
    }
}
