// Stand-in for Google Analytics' id and screen requests (named e1_2 in the code), by kind: 0 screen
// class, 1 screen name, 2 event id (none here), 3 and 5 app instance id, 4 GMP app id, 6 session id.
package com.google.android.gms.internal.measurement;

public class e1_2 implements Runnable {
    private final l1_2 sdk;
    private final h0_2 receiver;
    private final int kind;

    public e1_2(l1_2 sdk, h0_2 receiver, int kind) {
        this.sdk = sdk;
        this.receiver = receiver;
        this.kind = kind;
    }

    public e1_2(l1_2 sdk, h0_2 receiver, int kind, boolean unused) {
        this(sdk, receiver, kind);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                receiver.a(h0_2.of(sdk.screenClass));
                break;
            case 1:
                receiver.a(h0_2.of(sdk.screenName));
                break;
            case 2:
                receiver.a(null);
                break;
            case 4:
                receiver.a(h0_2.of(sdk.gmpAppId));
                break;
            case 6:
                receiver.a(h0_2.of(sdk.sessionId));
                break;
            default:
                receiver.a(h0_2.of(sdk.appInstanceId));
                break;
        }
    }
}
