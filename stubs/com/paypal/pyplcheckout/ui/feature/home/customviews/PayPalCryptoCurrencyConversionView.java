// Stand-in for the PayPal checkout SDK's PayPalCryptoCurrencyConversionView.
package com.paypal.pyplcheckout.ui.feature.home.customviews;

public class PayPalCryptoCurrencyConversionView {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void h(PayPalCryptoCurrencyConversionView target, android.view.View view) {
        target.received = view;
    }

    public static void e(PayPalCryptoCurrencyConversionView target, Boolean value) {
        target.received = value;
    }
}
