// Stand-in for the PayPal checkout SDK's LinkTextView.
package com.paypal.pyplcheckout.ui.feature.home.customviews;

public class LinkTextView {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void e(LinkTextView target, android.view.View view) {
        target.received = view;
    }
}
