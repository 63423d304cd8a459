// Stand-in for Sentry's file-backed object queue (named c_2 in io.sentry.cache.tape): its queue file,
// which clear empties (the converter of its entries is not kept).
package io.sentry.cache.tape;

public class c_2 extends d_2 {
    public final g_2 queue;

    public c_2(g_2 queue, Object converter) {
        this.queue = queue;
    }

    @Override
    public void clear() throws java.io.IOException {
        queue.clear();
    }
}
