// Stand-in for Google Analytics' user property limit request (named c1_2 in the code): 25 per app.
package com.google.android.gms.internal.measurement;

public class c1_2 implements Runnable {
    private final h0_2 receiver;

    public c1_2(l1_2 sdk, String appId, h0_2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.a(h0_2.of(25));
    }
}
