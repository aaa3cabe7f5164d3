/*
 * Reads and writes string values in one private preferences file, opening it on each call so any
 * Context can be passed in.
 */
package com.norsanix.youxuefenxiang.home.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in one SharedPreferences file, "config".
 */
public class SPUtils {
    private static final String NAME = "config";

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // apply writes to disk in the background but updates memory at once, so a later getString
        // here sees the value.
        sp.edit().putString(key, value).apply();
    }
}
