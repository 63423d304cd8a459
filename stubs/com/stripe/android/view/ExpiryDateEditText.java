// Stand-in for the Stripe Android SDK's ExpiryDateEditText.
package com.stripe.android.view;

public class ExpiryDateEditText extends StripeEditText {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public ExpiryDateEditText(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public static void c(ExpiryDateEditText target, android.view.View view, boolean hasFocus) {
        target.received = hasFocus;
    }
}
