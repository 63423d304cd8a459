// Stand-in for Sentry's data categories (named h_2 in the code).
package io.sentry;

public enum h_2 {
    Error,
    Transaction
}
