// Stand-in for the Stripe Android SDK's CardBrandView.
package com.stripe.android.view;

public class CardBrandView extends android.widget.FrameLayout {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public CardBrandView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public static void a(CardBrandView target, android.view.View view) {
        target.received = view;
    }

    public static void b(CardBrandView target, android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        target.received = parent.getItemAtPosition(position);
    }
}
