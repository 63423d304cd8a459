// Stand-in for Sentry's scope (named k2_2 in the code): its transaction (a, set by d under the lock
// m), user segment (b), trace context (q) and replay id (r).
package io.sentry;

public class k2_2 {
    public final Object m = new Object();
    public t0_2 a;
    public Object b;
    public lb.d_2 q = new lb.d_2(0);
    public io.sentry.protocol.t_2 r = io.sentry.protocol.t_2.b;
    public String c;
    public io.sentry.protocol.c_2 o = new io.sentry.protocol.c_2();
    public a4_2 j = new a4_2();
    public Session k;

    public k2_2() {
    }

    /** A copy of another scope: the same field values. */
    public k2_2(k2_2 other) {
        a = other.a;
        b = other.b;
        q = other.q;
        r = other.r;
        c = other.c;
        o = other.o;
        j = other.j;
        k = other.k;
    }

    /** Drops the transaction. */
    public void b() {
        synchronized (m) {
            a = null;
        }
    }

    /** Sets the replay id. */
    public void c(io.sentry.protocol.t_2 replayId) {
        r = replayId;
    }

    public void d(t0_2 transaction) {
        synchronized (m) {
            a = transaction;
        }
    }

    /** The level (d), fingerprint (e), breadcrumbs (f), tags (g), extras (h), event processors (i) and attachments (p). */
    public Object d;
    public final java.util.List<String> e = new java.util.ArrayList<>();
    public final java.util.List<Object> f = new java.util.ArrayList<>();
    public final java.util.Map<String, String> g = new java.util.concurrent.ConcurrentHashMap<>();
    public final java.util.Map<String, Object> h = new java.util.concurrent.ConcurrentHashMap<>();
    public final java.util.List<Object> i = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Object> p = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Clears the breadcrumbs. */
    public void a() {
        f.clear();
    }

    /** Runs the callback with the scope's trace context, under the scope's lock. */
    public void e(t3_2 callback) {
        synchronized (m) {
            callback.a(q);
        }
    }

    /** The scope's session: a is when it started. */
    public static final class Session {
        public java.util.Date a;
    }
}
