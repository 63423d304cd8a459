package com.lanlatia.android.view.composables;

import java.util.HashMap;

/**
 * Helpers shared by the SDK's callers: n finishes a failure log line, r makes a one-entry map.
 */
public final class a_2 {
    private a_2() {
    }

    /** The failure log line: the error's message, or the error itself when it has none. */
    public static String n(Exception error, StringBuilder sb) {
        String message = error.getMessage();
        sb.append(message != null ? message : String.valueOf(error));
        return sb.toString();
    }

    /** A new mutable map holding the one entry key to value. */
    public static HashMap<Object, Object> r(Object key, Object value) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
