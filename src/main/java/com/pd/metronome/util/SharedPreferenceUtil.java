/*
 * Typed get and set over one private SharedPreferences file, reached through the application
 * context. The value's runtime class picks the matching put or get, so getParam must be given a
 * default of the same type that was stored. Writes go through apply, falling back to a synchronous
 * commit if apply throws.
 */
package com.pd.metronome.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pd.metronome.MyApplication;

/**
 * SharedPreferences工具
 */

public class SharedPreferenceUtil {
    private static String SP_NAME = "pet_sp";
    private static SharedPreferences getSharedPreference() {

        return MyApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
    private static void apply(SharedPreferences.Editor editor) {
        try {
            editor.apply();
        } catch (Exception e) {
            editor.commit();
        }
    }

    /**
     * Only String, Integer, Boolean, Float and Long are stored; any other type, such as Double,
     * falls to default and an unchanged editor is applied, and a null value writes nothing.
     */
    public static void setParam(String key, Object object) {

        if (object != null) {
            SharedPreferences.Editor editor = getSharedPreference().edit();

            String type = object.getClass().getSimpleName();

            switch (type) {
                case "String":
                    editor.putString(key, (String) object);
                    break;
                case "Integer":
                    editor.putInt(key, (Integer) object);
                    break;
                case "Boolean":
                    editor.putBoolean(key, (Boolean) object);
                    break;
                case "Float":
                    editor.putFloat(key, (Float) object);
                    break;
                case "Long":
                    editor.putLong(key, (Long) object);
                    break;
                default:
                    break;
            }
            apply(editor);
        }
    }

    /**
     * The default decides the read type: a value stored as Long 0L but read with default 0 calls
     * getInt, which throws ClassCastException. A null default or an unsupported type returns null.
     */
    public static Object getParam(String key, Object defaultObject) {
        if (defaultObject != null) {
            SharedPreferences sharedPreferences = getSharedPreference();
            String type = defaultObject.getClass().getSimpleName();
            switch (type) {
                case "String":
                    return sharedPreferences.getString(key, (String) defaultObject);
                case "Integer":
                    return sharedPreferences.getInt(key, (Integer) defaultObject);
                case "Boolean":
                    return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
                case "Float":
                    return sharedPreferences.getFloat(key, (Float) defaultObject);
                case "Long":
                    return sharedPreferences.getLong(key, (Long) defaultObject);
                default:
                    return null;
            }
        }

        return null;
    }

    /**
     * A null or empty array applies nothing; the editor is created anyway and dropped without
     * being applied.
     */
    public static void clear(String[] keys) {
        SharedPreferences.Editor editor = getSharedPreference().edit();
        if (keys != null && keys.length > 0) {
            for (int i = 0; i < keys.length; i++) {
                editor.remove(keys[i]);
            }
            apply(editor);
        }
    }

    /**
     * Removes every key in this file, not only those written through setParam.
     */
    public static void clear() {
        SharedPreferences.Editor editor = getSharedPreference().edit();
        editor.clear();
        apply(editor);
    }
}
