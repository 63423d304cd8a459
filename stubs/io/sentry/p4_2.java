// Stand-in for Sentry's SpanId (named p4_2 in the code): 16 random hex digits.
package io.sentry;

public final class p4_2 {
    private final String value = java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16);

    @Override
    public String toString() {
        return value;
    }
}
