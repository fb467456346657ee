/*
 * Reads and writes the metronome's saved settings through SharedPreferenceUtil, using the key
 * names in Constant.SharedPreferencesKey. Each getter passes a default to getParam and casts the
 * returned Object to that default's type, so the stored value for a key is assumed to have the
 * same type as its default. Beat detail and push config are stored as JSON text via Gson. The
 * rate-shown flag and the splash flag are plain static fields rather than preferences, so they
 * start false again whenever the process restarts.
 */
package com.pd.metronome;

import com.google.gson.Gson;
import com.pd.metronome.model.bean.BeatDetailBean;
import com.pd.metronome.model.bean.ConfigBean;
import com.pd.metronome.util.SharedPreferenceUtil;

public class AppConfig {

     public static String BEAT_TAG = "BEAT_LOG_";

     public static String GDT_APP_ID = "YOUR_GDT_APP_ID";
     public static String GDT_SPLASH_ID = "YOUR_GDT_SPLASH_ID";

     public static final String AGREEMENT_SERVICE="https://docs.example/metronomeuseragreement";
     public static final String AGREEMENT_PRIVACY="https://docs.example/隐私声明-114";

     public static String AGREEMENT_PRIVATE = "https://agreements.example/user_agreement/1711704";

     public static String SETTING_SUGGEST = "https://feedback.example/products/286557";
     public static String SETTING_ABOUT_US = "https://feedback.example/products/286557/team/";

     public static String TT_APP_ID = "YOUR_TT_APP_ID";

     public static String TT_SPLASH_ID = "YOUR_TT_SPLASH_ID";
     public static String TT_BANNER_ID = "YOUR_TT_BANNER_ID";

     public static String TT_FETCH_ID = "YOUR_TT_FETCH_ID";

    public static void setBPMStr(int bpmStr) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_bmp_str, bpmStr);
    }

    /**
     * Falls back to 4 when sp_bmp_str has never been written.
     */
    public static int getBPMStr() {
        return (int) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_bmp_str, 4);
    }

    public static void setBPM(int bpm) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_bmp, bpm);
    }

    /**
     * The default of 60 lies inside Constant.MIN_BPM_VALUE..MAX_BPM_VALUE (20..200), so a fresh
     * install starts at a valid tempo.
     */
    public static int getBPM() {
        return (int) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_bmp, 60);
    }

    /**
     * Defaults to Constant.DEFAULT_BEAT_PER_LOOP (4); together with getBeatNote's default of 4,
     * unset preferences give 4 beats of note value 4.
     */
    public static int getBeatPerLoop() {
        return (int) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_beat, Constant.DEFAULT_BEAT_PER_LOOP);
    }

    public static void setBeatPerLoop(int beat) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_beat, beat);
    }

    public static int getBeatNote() {
        return (int) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_note, Constant.DEFAULT_NOTE);
    }

    public static void setBeatNote(int note) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_note, note);
    }

    /**
     * The default is rebuilt on every call as a BeatDetailBean of DEFAULT_NOTE (4) and 0,
     * serialized to JSON, so callers get parseable JSON even before setBeatNoteDetail has run.
     */
    public static String getBeatNoteDetail() {
        return (String) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_note_detail, new Gson().toJson(new BeatDetailBean(Constant.DEFAULT_NOTE,0)));
    }

    public static void setBeatNoteDetail(String beat) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_note_detail, beat);
    }

    /**
     * Reads the same sp_beat_tone key that setBeatTone writes; with nothing stored it returns
     * index 0.
     */
    public static int getBeatTonePositionInAssets() {
        return (int) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_beat_tone, 0);
    }

    public static void setBeatTone(int beat) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_beat_tone, beat);
    }

    /**
     * Only sp_first_launch decides the result. It is true while that key is unset or holds 0.
     * Nothing in this class writes sp_first_launch.
     */
    public static boolean isFirstStart() {
        int param = (int) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_first_launch,0);
        return param == 0;
    }

    /**
     * Shares sp_full_flash with setHighLight; unset means false.
     */
    public static boolean isLightOn() {
        return (boolean) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_full_flash, false);
    }

    public static void setHighLight(boolean b) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_full_flash, b);
    }

    public static boolean isSplashOn() {
        return (boolean) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_splash, false);
    }


    public static void setSplash(boolean b) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_splash, b);
    }

    public static boolean hasClickRate() {
        return (boolean) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_has_rate,false);
    }

    public static void setHasRate(boolean b) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_has_rate, b);
    }

    /**
     * Unlike hasClickRate, which persists in sp_has_rate, this flag lives only in memory and is
     * false again after a process restart.
     */
    private static boolean isHasShowRateInProcess = false;
    public static boolean isIsHasShowRateInProcess() {
        return isHasShowRateInProcess;
    }

    public static void setIsHasShowRateInProcess(boolean bool) {
        AppConfig.isHasShowRateInProcess = bool;
    }

    private static boolean isHide = false;



    /**
     * False until setRequestLocation(true) has been stored.
     */
    public static boolean hasRequestLocation() {
        return (boolean) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_permission_location,false);
    }

    public static void setRequestLocation(boolean b) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_permission_location, b);
    }

    public static boolean hasRequestPhoneState() {
        return (boolean) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_permission_phone_state,false);
    }

    public static void setRequestPhoneState(boolean b) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_permission_phone_state, b);
    }


    /**
     * Not persisted; a static boolean starts false, so it is false at each process start until
     * setIsSplashOpen changes it.
     */
    private static boolean isSplashOpen;
    public static boolean isSplashAdOpen() {
        return isSplashOpen;
    }

    public static void setIsSplashOpen(boolean b) {
        isSplashOpen = b;
    }



    /**
     * Stored as Gson JSON text; getPushConfig parses it back into the same bean type.
     */
    public static void setPushConfig(ConfigBean.PushConfigBean bean) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_push_menu, new Gson().toJson(bean));
    }

    public static ConfigBean.PushConfigBean getPushConfig() {
        String str = (String) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_push_menu,"");
        // An unset key yields the "" default, so both null and empty text return null, and callers
        // must check for null before using the result.
        if (str == null || "".equals(str)) {
            return null;
        }
        // Gson's fromJson throws JsonSyntaxException on malformed stored text, and nothing here
        // catches it.
        return new Gson().fromJson(str, ConfigBean.PushConfigBean.class);
    }

    /**
     * Starts at 0 when in_app_count has never been written.
     */
    public static int getInAppCount() {
        return (int) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.in_app_count,0);
    }

    public static void setInAppCount(int count) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.in_app_count, count);
    }
}
