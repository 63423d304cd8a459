// Stand-in for the PayPal checkout SDK's DialogMaker.
package com.paypal.pyplcheckout.ui.utils;

public class DialogMaker {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void t(DialogMaker target, android.view.View view) {
        target.received = view;
    }

    /** Hears the dialog's positive button. */
    public interface PositiveClickListener {
        void onPositiveClick(DialogMaker dialogMaker);
    }

    /** Hears the dialog's negative button. */
    public interface NegativeClickListener {
        void onNegativeClick(DialogMaker dialogMaker);
    }
}
