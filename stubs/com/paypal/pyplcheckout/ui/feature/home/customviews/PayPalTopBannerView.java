// Stand-in for the PayPal checkout SDK's PayPalTopBannerView.
package com.paypal.pyplcheckout.ui.feature.home.customviews;

public class PayPalTopBannerView {
    /** Whether the posted hide of the banner has run. */
    public boolean hidden;

    public static void b(PayPalTopBannerView target) {
        target.hidden = true;
    }
}
