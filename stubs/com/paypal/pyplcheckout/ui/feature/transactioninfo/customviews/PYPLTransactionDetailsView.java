// Stand-in for the PayPal checkout SDK's PYPLTransactionDetailsView.
package com.paypal.pyplcheckout.ui.feature.transactioninfo.customviews;

public class PYPLTransactionDetailsView {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void a(PYPLTransactionDetailsView target, android.view.View view) {
        target.received = view;
    }

    public static void b(PYPLTransactionDetailsView target, com.paypal.pyplcheckout.domain.debug.TransactionDetails value) {
        target.received = value;
    }
}
