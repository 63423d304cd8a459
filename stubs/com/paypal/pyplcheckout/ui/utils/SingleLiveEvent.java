// Stand-in for the PayPal checkout SDK's SingleLiveEvent.
package com.paypal.pyplcheckout.ui.utils;

public class SingleLiveEvent {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void a(SingleLiveEvent target, Object value) {
        target.received = value;
    }
}
