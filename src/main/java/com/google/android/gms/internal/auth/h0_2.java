// One class under the obfuscated name h0_2. Its session recorder role: a sample of the recorder's
// crash-safe raw H.264 file (presentation time c, data d, codec flags b_3), as DiagnosticUtils reads
// each one to mux the file into an MP4. Outside role: Google's transport CCT backend's HTTP response
// (CctTransportBackend.HttpResponse: status code, redirect URL, wait before the next request).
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
