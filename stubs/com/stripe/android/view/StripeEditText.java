// Stand-in for the Stripe Android SDK's StripeEditText.
package com.stripe.android.view;

public class StripeEditText extends android.widget.EditText {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public StripeEditText(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public static void b(StripeEditText target, android.view.View view, boolean hasFocus) {
        target.received = hasFocus;
    }
}
