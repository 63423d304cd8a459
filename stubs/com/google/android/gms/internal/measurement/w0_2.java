// Stand-in for Google Analytics' default parameters request (named w0_2 in the code): a null
// bundle clears them.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class w0_2 implements Runnable {
    private final l1_2 sdk;
    private final Bundle parameters;

    public w0_2(l1_2 sdk, Bundle parameters, int kind) {
        this.sdk = sdk;
        this.parameters = parameters;
    }

    @Override
    public void run() {
        if (parameters == null) {
            sdk.defaultParameters.clear();
        } else {
            sdk.defaultParameters.putAll(parameters);
        }
    }
}
