// Stand-in for the Stripe Android SDK's CardNumberEditText.
package com.stripe.android.view;

public class CardNumberEditText extends StripeEditText {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public CardNumberEditText(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public static void j(CardNumberEditText target, android.view.View view, boolean hasFocus) {
        target.received = hasFocus;
    }
}
