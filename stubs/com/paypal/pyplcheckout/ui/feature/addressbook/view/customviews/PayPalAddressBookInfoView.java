// Stand-in for the PayPal checkout SDK's PayPalAddressBookInfoView.
package com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews;

public class PayPalAddressBookInfoView {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void e(PayPalAddressBookInfoView target, android.view.View view) {
        target.received = view;
    }

    /** How many posted refreshes of the view have run. */
    public int refreshes;

    public static void a(PayPalAddressBookInfoView target) {
        target.refreshes++;
    }
}
