// Stand-in for the Stripe Android SDK's Stripe3DS2NextActionHandler.
package com.stripe.android.payments.core.authentication.threeds2;

import com.stripe.android.view.AuthActivityStarterHost;

public class Stripe3DS2NextActionHandler {
    /** The host the last 3DS2 challenge was started from. */
    public AuthActivityStarterHost host;

    public static void a(Stripe3DS2NextActionHandler target, AuthActivityStarterHost host) {
        target.host = host;
    }
}
