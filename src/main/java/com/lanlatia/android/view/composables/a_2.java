package com.lanlatia.android.view.composables;

/**
 * Finishes a failure log line: the error's message, or the error itself when it has none.
 */
public final class a_2 {
    private a_2() {
    }

    public static String n(Exception error, StringBuilder sb) {
        String message = error.getMessage();
        sb.append(message != null ? message : String.valueOf(error));
        return sb.toString();
    }
}
