// Stand-in for Stripe's shared helper b: hash and toString steps that data classes outline to it, and the
// failure of an encoder with no encoding for a value.
package com.stripe.android.common.ui;

public final class b {
    private b() {
    }

    /** Adds a float's hash to a running hash and multiplies by m. */
    public static int b(int hash, float value, int m) {
        return (hash + Float.hashCode(value)) * m;
    }

    /** Adds an int to a running hash and multiplies by m. */
    public static int c(int hash, int value, int m) {
        return (hash + value) * m;
    }

    /** Adds a boolean's hash to a running hash and multiplies by m. */
    public static int d(int hash, int m, boolean value) {
        return (hash + Boolean.hashCode(value)) * m;
    }

    /** Adds a long's hash to a running hash and multiplies by m. */
    public static int e(long value, int hash, int m) {
        return (hash + Long.hashCode(value)) * m;
    }

    public static RuntimeException h(Object value) {
        return new IllegalArgumentException("Couldn't find encoder for type "
                + (value == null ? "null" : value.getClass().getCanonicalName()));
    }

    /** Appends a float and the closing character. */
    public static String m(StringBuilder sb, float value, char end) {
        return sb.append(value).append(end).toString();
    }

    /** Appends an int and the closing character. */
    public static String n(StringBuilder sb, int value, char end) {
        return sb.append(value).append(end).toString();
    }

    /** Appends a long and the closing character. */
    public static String o(StringBuilder sb, long value, char end) {
        return sb.append(value).append(end).toString();
    }
}
