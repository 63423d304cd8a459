// Stand-in for a Google Play Billing library throwable (obfuscated name): a failure with a message and the kind it was made for.
package com.google.android.gms.internal.play_billing;

public class g2_2 extends Throwable {
    public final int kind;

    public g2_2(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
