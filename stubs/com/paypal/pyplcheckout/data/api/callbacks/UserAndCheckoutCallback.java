// Stand-in for the PayPal checkout SDK's UserAndCheckoutCallback: its posted answer, kept.
package com.paypal.pyplcheckout.data.api.callbacks;

import com.paypal.pyplcheckout.data.model.pojo.UserCheckoutResponse;

public class UserAndCheckoutCallback {
    /** The last answer delivered to this callback. */
    public Object received;

    public static void a(UserAndCheckoutCallback target, UserCheckoutResponse response) {
        target.received = response;
    }
}
