// Stand-in for the PayPal checkout SDK's PayPalEditText.
package com.paypal.pyplcheckout.ui.utils.view;

public class PayPalEditText extends android.widget.FrameLayout {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public PayPalEditText(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public static void a(PayPalEditText target, android.view.View view, boolean hasFocus) {
        target.received = hasFocus;
    }

    public static void c(PayPalEditText target, android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        target.received = parent.getItemAtPosition(position);
    }
}
