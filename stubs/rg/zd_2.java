// Stand-in for Google's transport runtime logging (datatransport's Logging) under its obfuscated name:
// a(tag, format, arg) logs a debug line, b(tag, message, error) an error, both under "TRuntime.<tag>".
package rg;

import android.util.Log;

public final class zd_2 {
    private zd_2() {
    }

    public static void a(String tag, String format, Object arg) {
        String fullTag = "TRuntime." + tag;
        if (Log.isLoggable(fullTag, Log.DEBUG)) Log.d(fullTag, String.format(format, arg));
    }

    public static void b(String tag, String message, Throwable error) {
        String fullTag = "TRuntime." + tag;
        if (Log.isLoggable(fullTag, Log.ERROR)) Log.e(fullTag, message, error);
    }
}
