/*
 * Holds one static string key constant, UM_KEY, for other code.
 */
package com.pd.metronome.constants;

public class UMConstants {
    public static final String UM_KEY = "YOUR_UMENG_APP_KEY";
}
