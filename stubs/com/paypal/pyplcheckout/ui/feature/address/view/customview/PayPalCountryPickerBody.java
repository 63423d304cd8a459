// Stand-in for PayPal checkout's PayPalCountryPickerBody (payments provider, not rebuilt).
package com.paypal.pyplcheckout.ui.feature.address.view.customview;

public class PayPalCountryPickerBody {
    /** The last country picked. */
    public String received;

    public static void a(PayPalCountryPickerBody body, String country) {
        body.received = country;
    }
}
