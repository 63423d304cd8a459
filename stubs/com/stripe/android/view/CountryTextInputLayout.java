// Stand-in for the Stripe Android SDK's CountryTextInputLayout.
package com.stripe.android.view;

public class CountryTextInputLayout extends com.google.android.material.textfield.TextInputLayout {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public CountryTextInputLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public static void q(CountryTextInputLayout target, android.view.View view, boolean hasFocus) {
        target.received = hasFocus;
    }

    public static void u(CountryTextInputLayout target, android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        target.received = parent.getItemAtPosition(position);
    }
}
