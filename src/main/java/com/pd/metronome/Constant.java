/*
 * Shared constants for the metronome: timer and beat-mode codes, the choices offered for beat
 * count, note value and time signature, tempo names with matching BPM values, BPM limits and
 * defaults, remote config endpoints, and the intent, service and preference key strings. Most
 * fields are public static but not final, so any code can reassign them at runtime. AppConfig
 * reads the SharedPreferencesKey names and the DEFAULT_ values from here.
 */
package com.pd.metronome;

public class Constant {
    public static int TIMER_COUNT_UP = 1;
    public static int TIMER_COUNT_DOWN = 2;
    public static int TIMER_SERVICE_ID = 627;

    public static class BEAT_MODE {
        public static int WAV_1 = 1;
        public static int WAV_2 = 2;
        public static int WAV_FULL = 3;
        public static int WAV_EMPTY = 4;
    }
    /**
     * Fifteen entries, the numbers 2 through 16 as text.
     */
    public static String[] BEAT_NUM = {"2", "3", "4", "5", "6", "7", "8", "9","10", "11", "12", "13", "14", "15", "16"};
    /**
     * Note values as powers of two, from 1 to 16.
     */
    public static String[] BEAT_NOTE = {"1", "2", "4", "8", "16"};
    public static String[] BEAT_OPTION = {"2 / 4", "4 / 4", "3 / 8", "6 / 8","9 / 8", "12 / 8"};
    /**
     * BEAT_DETAIL and BPM_VALUE both hold 14 entries, so index i here lines up with BPM_VALUE[i];
     * for example index 2 gives "Largo" and 51.
     */
    public static String[] BEAT_DETAIL = {"Grave", "Lento", "Largo", "Larghttol", "Adagio", "Adagietto", "Andante",
        "Moderato", "Allegro", "Vivace", "Vivacissimo", "Allegrissimo", "Presto", "Prestissimo"};
    /**
     * Values run from 21 up to 200, inside the MIN_BPM_VALUE..MAX_BPM_VALUE range; the last entry
     * equals the maximum.
     */
    public static Integer[] BPM_VALUE = {21, 41, 51, 60, 67, 77, 81, 109, 120, 140, 151, 161, 168, 200};
    public static int UNLOCK_TONE_COUNT = 100;
    /**
     * AppConfig's default BPM of 60 falls inside these bounds of 20 and 200.
     */
    public static int MIN_BPM_VALUE = 20;
    public static int MAX_BPM_VALUE = 200;
    public static int DEFAULT_BEAT_PER_LOOP = 4;
    public static int DEFAULT_NOTE = 4;
    public static String AD_CONFIG ="http://config.example/json/conf.json";
    public static String PUSH_CONFIG ="http://api.example/api/Recommendation/getinfo";
    public static class IntentKeys {
        //系统参数
        public static String TITLE = "title";
        public static String BUNDLE = "Bundle";
        public static String WEB_URL = "web_url";
        public static String WEB_CONTENT = "web_content";
        public static String WEB_URL_TYPE = "web_url_type";

        public static class IntentRequest {
            public static final int TAKE_PHOTO = 1001;
            public static final int TAKE_PHOTO_CROP = 1002;
            public static final int TAKE_LOCAL_PIC = 2001;

            /**
             * These two fields are not final, so unlike TAKE_PHOTO and its siblings they are not
             * compile-time constants and cannot serve as switch case labels.
             */
            public static int REQUEST_SYSTEM_PATH_OPEN = 1;
            public static int REQUEST_FLOAT_WINDOW_OPEN = 10001;
        }
    }

    public static class ServiceKeys {
        public static String MUSIC_PLAY = "music_play";
        public static String TIMER_COUNT = "timer.count";
    }

    /**
     * Each value equals its field name; changing a value makes data already saved under the old
     * key unreachable.
     */
    public static class SharedPreferencesKey {
        public static String sp_music_check_position = "sp_music_check_position";
        public static String sp_music_check_position2 = "sp_music_check_position2";
        public static String sp_notice_check_position = "sp_notice_check_position";

        public static String sp_user_id = "sp_user_id";
        public static String sp_user_token = "sp_user_token";
        public static String sp_first_launch = "sp_first_launch";
        public static String sp_permission_location = "sp_permission_location";
        public static String sp_permission_phone_state = "sp_permission_phone_state";

        public static String sp_last_version_value = "sp_last_version_value";
        public static String sp_last_launch_date = "sp_last_launch_date";
        public static String sp_volume = "sp_volume";
        public static String sp_bmp_str = "sp_bmp_str";
        public static String sp_bmp = "sp_bmp";
        public static String sp_beat = "sp_beat";
        public static String sp_note = "sp_note";
        public static String sp_note_detail = "sp_note_detail";
        public static String sp_beat_tone = "sp_beat_tone";
        public static String sp_full_flash = "sp_full_flash";
        public static String sp_splash = "sp_splash";
        public static String sp_base_url = "sp_base_url";
        public static String sp_push_menu = "sp_push_menu";
        public static String in_app_count = "in_app_count";

        public static String sp_has_rate = "sp_has_rate";
    }

}
