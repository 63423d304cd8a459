/*
 * Filters each message by comparing its level's position in c_2 with the volatile current level,
 * then writes it through android.util.Log. Both e overloads skip the filter, so errors are written
 * whatever the level.
 */
package com.alipay.plus.webview.kit.log;

import android.util.Log;

/**
 * The web SDK's log: messages below the configured level are dropped, the rest go to Android's
 * log.
 */
public class AlipayLog {

    public enum c_2 {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    /**
     * Starts at DEBUG, so VERBOSE messages are dropped until setLogLevel lowers the level.
     */
    public static volatile c_2 level = c_2.DEBUG;

    public static void setLogLevel(c_2 logLevel) {
        // A null level is ignored, which keeps isLoggable from reading the ordinal of null.
        if (logLevel != null) {
            level = logLevel;
        }
    }

    public static boolean isLoggable(c_2 messageLevel) {
        // The order of the constants sets the threshold: with level WARN (3), INFO (2) is dropped
        // and ERROR (4) passes.
        return messageLevel.ordinal() >= level.ordinal();
    }

    public static void v(String tag, String msg) {
        if (isLoggable(c_2.VERBOSE)) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isLoggable(c_2.DEBUG)) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isLoggable(c_2.INFO)) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isLoggable(c_2.WARN)) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, Throwable tr) {
        if (isLoggable(c_2.WARN)) {
            Log.w(tag, tr);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
