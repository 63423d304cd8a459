// Stand-in for the PayPal checkout SDK's PaymentButton.
package com.paypal.checkout.paymentbutton;

public class PaymentButton {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void a(PaymentButton target, android.view.View view) {
        target.received = view;
    }
}
