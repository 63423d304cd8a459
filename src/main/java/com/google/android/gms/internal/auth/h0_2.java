// A timed sample (presentation time, data, codec flags) under the shortened Play services name the recorder's raw H.264 muxing uses, also the transport backend's HTTP response; only the members they use.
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

    /** Also the transport backend's HTTP answer: status code, redirect URL, wait before the next request. */
    public h0_2(int code, java.net.URL redirect, long nextRequestWaitMillis) {
        this(nextRequestWaitMillis, redirect, code);
    }
}
