/*
 * Thin wrapper over android.util.Log: messages go out at debug level, and throwables go out at
 * error level with their stack trace.
 */
package me.dratavel.snapme.utils;

import android.util.Log;

/**
 * Logging to android.util.Log.
 */
public class LoggerUtils {

    private static final String TAG = "SnapMe";

    private LoggerUtils() {
        // private constructor, avoid Utils class instantiation
    }

    public static void log(Throwable throwable) {
        log(TAG, throwable);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, Throwable throwable) {
        // String.valueOf turns a null message into the text "null" before Log.e gets it.
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
