// Stand-in for the Stripe Android SDK's NextActionHandlerModule (only the member the dispatcher calls; its value is not known).
package com.stripe.android.payments.core.injection;

import com.stripe.android.view.AuthActivityStarterHost;
import javax.inject.Provider;

public class NextActionHandlerModule {
    public static final class Companion {
        public static Object b(Provider<?> provider, AuthActivityStarterHost host) {
            throw new UnsupportedOperationException("NextActionHandlerModule.Companion.b: not part of the stand-in");
        }

        public static Object a(launchers.Launcher launcher, com.stripe.android.payments.DefaultReturnUrl returnUrl, AuthActivityStarterHost host) {
            throw new UnsupportedOperationException("NextActionHandlerModule.Companion.a: not part of the stand-in");
        }
    }
}
