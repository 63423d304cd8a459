// Stand-in for CameraX's Logger under its obfuscated name: i(tag, message) logs at info level.
package rg;

import android.util.Log;

public final class je_2 {
    private je_2() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
