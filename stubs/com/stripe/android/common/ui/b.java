// Stand-in for Stripe's obfuscated string and hash helpers (com.stripe.android.common.ui.b), with only the members the project calls.
package com.stripe.android.common.ui;

public final class b {
    private b() {
    }

    /** Appends a long and a closing char, and returns the text. */
    public static String o(StringBuilder sb, long value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** One step of a data class hash: (hash + the boolean's hash) times the multiplier. */
    public static int d(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    /** One step of a data class hash: (hash + the long's hash) times the multiplier. */
    public static int e(long value, int hash, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}
