// Stand-in for the Stripe Android SDK's DefaultEmbeddedSheetLauncher.
package com.stripe.android.paymentelement.embedded.content;

public class DefaultEmbeddedSheetLauncher {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void a(DefaultEmbeddedSheetLauncher target, com.stripe.android.paymentelement.embedded.manage.ManageResult value) {
        target.received = value;
    }
}
