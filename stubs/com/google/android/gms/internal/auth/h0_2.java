// A timed sample (presentation time, data, codec flags) under the shortened Play services name the recorder's raw H.264 muxing uses; only the members it reads.
package com.google.android.gms.internal.auth;

public final class h0_2 {
    public final long c;
    public final Object d;
    public final int b_3;

    public h0_2(long presentationTimeUs, Object data, int flags) {
        this.c = presentationTimeUs;
        this.d = data;
        this.b_3 = flags;
    }
}
