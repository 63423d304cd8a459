// Stand-in for the PayPal checkout SDK's CryptoCurrencyQuoteCallback: its posted answers, kept.
package com.paypal.pyplcheckout.data.api.callbacks;

import com.paypal.pyplcheckout.data.model.pojo.CryptoQuoteResponse;

public class CryptoCurrencyQuoteCallback {
    /** The last quote or failure delivered to this callback. */
    public Object received;

    /** The last failure of a quote that no callback waited for. */
    public static Exception lastFailure;

    public static void b(CryptoCurrencyQuoteCallback target, CryptoQuoteResponse response) {
        target.received = response;
    }

    public static void a(CryptoCurrencyQuoteCallback target, Exception failure) {
        target.received = failure;
    }

    public static void c(Exception failure) {
        lastFailure = failure;
    }
}
