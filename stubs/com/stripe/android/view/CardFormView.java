// Stand-in for the Stripe Android SDK's CardFormView.
package com.stripe.android.view;

public class CardFormView extends android.widget.LinearLayout {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public CardFormView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public static void e(CardFormView target, android.view.View view, boolean hasFocus) {
        target.received = hasFocus;
    }
}
