// Stand-in for the maker's ad-switch library (com.dotools.switchmodel), which no registry serves.
// Every slot reads as open unless the JVM system property "sm.<slot>" is "false"; the splash has
// no ad to show.
package com.dotools.switchmodel

import android.content.Context
import com.dotools.switchmodel.splash.SplashViewBuilder

class SMHolder private constructor() {

    private val splash = Splash()
    private val hot = Hot()

    fun isOpen(context: Context, slot: String): Boolean = System.getProperty("sm.$slot") != "false"

    fun getADVModeOrder(context: Context, slot: String): Array<SMADVTypeEnum> = SMADVTypeEnum.values()

    fun getSplash(): Splash = splash

    fun getHot(): Hot = hot

    class Hot {
        /** Seconds the app must stay in the background before a slot may show again. */
        fun getHotIntervalTime(context: Context, slot: String): Int = 3
    }

    class Splash {
        private var builder: SplashViewBuilder? = null

        fun createSplashView(builder: SplashViewBuilder) {
            this.builder = builder
        }

        /** No ad is ever served here, with or without the logo mode: the callback hears onFailed. */
        fun showSplashView() {
            builder?.callBack?.onFailed()
        }
    }

    companion object {
        private val instance = SMHolder()

        @JvmStatic
        fun getInstance(): SMHolder = instance
    }
}
