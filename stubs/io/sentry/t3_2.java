// Stand-in for Sentry's propagation-context callback (named t3_2 in the code): a is handed the scope's context.
package io.sentry;

public interface t3_2 {
    void a(lb.d_2 context);
}
