package com.quamevio.gameboy.util;

import android.content.Context;

import com.quamevio.gameboy.global.Constant;

/**
 * String values kept in the app's global preferences file. A missing key reads null.
 */
public class SharedPreferencesGlobalUtil {
    public static String getValue(Context context, String key) {
        return context.getSharedPreferences(Constant.SHARED_PREFERENCES_GLOBAL, Context.MODE_PRIVATE)
                .getString(key, null);
    }

    public static void setValue(Context context, String key, String value) {
        context.getSharedPreferences(Constant.SHARED_PREFERENCES_GLOBAL, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
