// Stand-in for Braintree's BraintreeClient (named f0_2 in the code): records analytics events
// and hands its configuration to callbacks.
package com.braintreepayments.api;

import java.util.ArrayList;
import java.util.List;

public class f0_2 {
    private final s0 configuration;
    private final List<String> events = new ArrayList<>();

    public f0_2(s0 configuration) {
        this.configuration = configuration;
    }

    public void b(String eventName) {
        events.add(eventName);
    }

    public void a(o callback) {
        callback.i(configuration, configuration == null ? new g0_2("No configuration", null) : null);
    }

    /** Sends an HTTP request: no Braintree host is reachable from this build, so none is sent. */
    public void c(j3_2 request, Object callback) {
    }
}
