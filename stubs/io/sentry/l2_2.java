// Stand-in for Sentry's scope callback (named l2_2 in the code, beside j2_2): b runs with the scope;
// a, the built-event step that some of its implementations also take, does nothing unless they do.
package io.sentry;

public interface l2_2 extends j2_2 {
    default void a(tracing.BuiltEvent event) {
    }
}
