/*
 * Holder that bundles an atomic index, an atomic timestamp, a clock value and two callback
 * adapters. Its references are final, but the atomics stay shared and mutable through them.
 */
package app.session2;

import app.bridge.MultiCallbackAdapter;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class TrackCounters {
    public final AtomicInteger index;
    public final AtomicLong timestamp;
    public final long clock;
    public final MultiCallbackAdapter count;
    public final CallbackAdapter listener;

    public TrackCounters(AtomicInteger atomicInteger, AtomicLong atomicLong, long clock, MultiCallbackAdapter multiCallbackAdapter, CallbackAdapter callbackMessage) {
        this.index = atomicInteger;
        this.timestamp = atomicLong;
        this.clock = clock;
        this.count = multiCallbackAdapter;
        this.listener = callbackMessage;
    }
}
