// Stand-in for the PayPal auth SDK's OtpErrorFragment.
package com.paypal.android.platform.authsdk.otplogin.ui.error;

public class OtpErrorFragment {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void q(OtpErrorFragment target, com.paypal.android.platform.authsdk.otplogin.ui.error.OtpErrorViewModel.OtpErrorViewState value) {
        target.received = value;
    }

    public static void r(OtpErrorFragment target, android.view.View view) {
        target.received = view;
    }
}
