// Stand-in for Sentry's data categories (named h_2 in the code).
package io.sentry;

public enum h_2 {
    Error,
    Transaction;

    /** The category as the client report names it, e.g. "error". */
    public String getCategory() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
