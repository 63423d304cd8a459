// Stand-in for Sentry's lazy value supplier (named b in io.sentry.util): c() computes the value.
package io.sentry.util;

public interface b {
    Object c();
}
