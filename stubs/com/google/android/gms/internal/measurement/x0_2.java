// Stand-in for Google Analytics' conditional user property requests (named x0_2 in the code): kind
// 0 sets one, kind 1 answers them all.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;

public class x0_2 implements Runnable {
    private final l1_2 sdk;
    private final String name;
    private final Object value;
    private final int kind;

    public x0_2(l1_2 sdk, String origin, String name, Object bundleOrReceiver, int kind) {
        this.sdk = sdk;
        this.name = name;
        this.value = bundleOrReceiver;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            sdk.conditionalProperties.put(name, (Bundle) value);
        } else {
            ((h0_2) value).a(h0_2.of(new ArrayList<>(sdk.conditionalProperties.values())));
        }
    }
}
