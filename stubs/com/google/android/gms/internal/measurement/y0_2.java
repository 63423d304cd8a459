// Stand-in for Google Analytics' one-value requests (named y0_2 in the code): kind 1 sets the user
// id, kind 2 clears a conditional user property.
package com.google.android.gms.internal.measurement;

public class y0_2 implements Runnable {
    private final l1_2 sdk;
    private final String value;
    private final int kind;

    public y0_2(l1_2 sdk, String value, int kind) {
        this.sdk = sdk;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            sdk.userId = value;
        } else {
            sdk.conditionalProperties.remove(value);
        }
    }
}
