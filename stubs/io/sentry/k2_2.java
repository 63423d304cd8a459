// Stand-in for Sentry's scope (named k2_2 in the code): its transaction (a, set by d under the lock
// m), user segment (b), propagation context (q) and replay id (r).
package io.sentry;

public class k2_2 {
    public final Object m = new Object();
    public t0_2 a;
    public Object b;
    public PropagationContext q = new PropagationContext();
    public io.sentry.protocol.t_2 r = io.sentry.protocol.t_2.b;
    public String c;
    public io.sentry.protocol.c_2 o = new io.sentry.protocol.c_2();
    public a4_2 j = new a4_2();

    public void d(t0_2 transaction) {
        synchronized (m) {
            a = transaction;
        }
    }

    /** The trace the scope's events belong to. */
    public static final class PropagationContext {
        public Object traceId = new io.sentry.protocol.t_2(java.util.UUID.randomUUID());
    }
}
