// Stand-in for Google Analytics' event request (named v0_2 in the code): logs an event with the
// default parameters under it, or answers the user properties.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class v0_2 implements Runnable {
    private final l1_2 sdk;
    private final String origin;
    private final String name;
    private final Bundle parameters;
    private final h0_2 receiver;

    public v0_2(l1_2 sdk, String origin, String name, Bundle parameters, boolean logEvent) {
        this.sdk = sdk;
        this.origin = origin;
        this.name = name;
        this.parameters = parameters;
        this.receiver = null;
    }

    public v0_2(l1_2 sdk, String origin, String prefix, boolean includeInternal, h0_2 receiver) {
        this.sdk = sdk;
        this.origin = origin;
        this.name = prefix;
        this.parameters = null;
        this.receiver = receiver;
    }

    private boolean userProperty;
    private Object value;

    /** Sets the user property name to value, or clears it when value is null. */
    public v0_2(l1_2 sdk, String origin, String name, Object value, boolean onMainThread) {
        this.sdk = sdk;
        this.origin = origin;
        this.name = name;
        this.parameters = null;
        this.receiver = null;
        this.userProperty = true;
        this.value = value;
    }

    @Override
    public void run() {
        if (userProperty) {
            if (value == null) {
                sdk.userProperties.remove(name);
            } else {
                sdk.userProperties.putString(name, String.valueOf(value));
            }
            return;
        }
        if (receiver != null) {
            receiver.a(new Bundle(sdk.userProperties));
            return;
        }
        Bundle event = new Bundle(sdk.defaultParameters);
        if (parameters != null) {
            event.putAll(parameters);
        }
        event.putString("_o", origin);
        event.putString("_n", name);
        sdk.events.add(event);
    }
}
