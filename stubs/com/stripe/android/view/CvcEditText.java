// Stand-in for the Stripe Android SDK's CvcEditText.
package com.stripe.android.view;

public class CvcEditText extends StripeEditText {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public CvcEditText(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public static void c(CvcEditText target, android.view.View view, boolean hasFocus) {
        target.received = hasFocus;
    }
}
