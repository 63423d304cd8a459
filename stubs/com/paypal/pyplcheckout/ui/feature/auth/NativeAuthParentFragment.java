// Stand-in for the PayPal checkout SDK's NativeAuthParentFragment.
package com.paypal.pyplcheckout.ui.feature.auth;

public class NativeAuthParentFragment {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void r(NativeAuthParentFragment target, android.view.View view) {
        target.received = view;
    }
}
