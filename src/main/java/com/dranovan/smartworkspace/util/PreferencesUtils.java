/*
 * Wraps one private SharedPreferences file that holds every key. Getters return the given default
 * when a key is missing, or null and false in the two-argument forms. Putters write with commit,
 * which saves synchronously and returns whether the write succeeded. Reading a key with a type
 * other than the one stored throws ClassCastException.
 */
package com.dranovan.smartworkspace.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类，全部数据存在同一个文件中
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "smartworkspace";

    public static SharedPreferences getPref(Context context) {
        // MODE_PRIVATE limits the file to this app. Each call asks the Context again rather than
        // caching the instance.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPref(context).getString(key, defaultValue);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit blocks the calling thread until the value is written to disk.
        return getPref(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPref(context).getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return getPref(context).edit().putBoolean(key, value).commit();
    }

    /**
     * There is no short form for int, so callers always pass their own default.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return getPref(context).getInt(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return getPref(context).edit().putInt(key, value).commit();
    }
}
