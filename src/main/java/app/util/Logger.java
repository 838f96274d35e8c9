/*
 * Thin wrappers over android.util.Log, at debug or info level, with the default tag "Quiz".
 */
package app.util;

import android.util.Log;

/**
 * 调试日志
 */
public class Logger {

    private static final String TAG = "Quiz";

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
