// Stand-in for the PayPal checkout SDK's PayPalExitLoadingSpinner.
package com.paypal.pyplcheckout.ui.feature.home.customviews;

public class PayPalExitLoadingSpinner {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void b(PayPalExitLoadingSpinner target, com.paypal.pyplcheckout.common.events.model.ContingencyEventsModel value) {
        target.received = value;
    }
}
