/*
 * Keeps one fixed string key per ad slot and asks the SMHolder singleton, through a Context,
 * whether a slot is open; only the splash key also has an order lookup.
 */
package com.pd.metronome

import android.content.Context
import com.dotools.switchmodel.SMADVTypeEnum
import com.dotools.switchmodel.SMHolder

object ADVConstant{

    /**
     * These strings are passed to SMHolder as they are, so editing one changes which switch is
     * read.
     */
    const val AD_FEED_GROMORE_ADV_TYPE= "ad_feed"
    const val APP_WALL_ADV_TYPE="app_wall"
    const val SPLASH_ADV_TYPE="splash"
    const val MAIN_INTERACTION_MORE_ADV_TYPE="interaction"
    const val FULLVIDEO_MORE_ADV_TYPE = "full_video"
    const val AD_BANNER_GROMORE_ADV_TYPE = "banner"

    fun getSpOpen(context: Context): Boolean {
        return SMHolder.getInstance().isOpen(context, SPLASH_ADV_TYPE)
    }
    /**
     * Returns whatever mode order SMHolder reports for the splash key.
     */
    fun getSpOrder(context: Context): Array<SMADVTypeEnum> {
        return SMHolder.getInstance().getADVModeOrder(context, SPLASH_ADV_TYPE)
    }

    fun getMainInteractionOpen(context: Context): Boolean {
        return SMHolder.getInstance().isOpen(context, MAIN_INTERACTION_MORE_ADV_TYPE)
    }
    fun getFullVideoOpen(context: Context): Boolean {
        return SMHolder.getInstance().isOpen(context, FULLVIDEO_MORE_ADV_TYPE)
    }
    fun getBannerOpen(context: Context):Boolean{
        return SMHolder.getInstance().isOpen(context, AD_BANNER_GROMORE_ADV_TYPE)
    }
}
