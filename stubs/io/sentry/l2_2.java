// Stand-in for Sentry's event processor of built events (named l2_2 in the code).
package io.sentry;

public interface l2_2 {
    void a(tracing.BuiltEvent event);
}
