// Stand-in for the Stripe Android SDK's AlertDisplayer (its default dialog button handler).
package com.stripe.android.view;

public class AlertDisplayer {
    public static final class DefaultAlertDisplayer {
        /** The alert's only button closes it. */
        public static void a(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
