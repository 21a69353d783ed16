package com.quamevio.gameboy.util;

import android.util.Log;

/**
 * Log helpers named after the colour their level shows in logcat: red for error, blue for debug.
 */
public class LogUtils {
    public static void logRed(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logBlue(String tag, String msg) {
        Log.d(tag, msg);
    }
}
