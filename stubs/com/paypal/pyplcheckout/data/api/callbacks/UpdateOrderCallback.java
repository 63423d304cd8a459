// Stand-in for the PayPal checkout SDK's UpdateOrderCallback: its posted answers, kept.
package com.paypal.pyplcheckout.data.api.callbacks;

import com.paypal.pyplcheckout.common.exception.PYPLException;

public class UpdateOrderCallback {
    /** The last answer or failure delivered to this callback. */
    public Object received;

    public static void b(UpdateOrderCallback target, PYPLException failure) {
        target.received = failure;
    }

    public static void a(UpdateOrderCallback target, String answer) {
        target.received = answer;
    }
}
