// Stand-in for the Stripe Android SDK's StripePaymentController.
package com.stripe.android;

import com.stripe.android.view.AuthActivityStarterHost;

public class StripePaymentController {
    /** The host the last payment relay was started from. */
    public AuthActivityStarterHost host;

    public static void a(StripePaymentController target, AuthActivityStarterHost host) {
        target.host = host;
    }
}
