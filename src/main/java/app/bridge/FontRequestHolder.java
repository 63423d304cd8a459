/*
 * Turns a throwable into its stack trace text through Android's Log, for failure reports.
 */
package app.bridge;

import android.util.Log;

/** Failure text for reports. */
public final class FontRequestHolder {
    private FontRequestHolder() {
    }

    public static String stackTraceOf(Throwable error) {
        return Log.getStackTraceString(error);
    }
}
