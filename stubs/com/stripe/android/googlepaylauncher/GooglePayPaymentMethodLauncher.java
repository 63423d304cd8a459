// Stand-in for the Stripe Android SDK's GooglePayPaymentMethodLauncher (its callbacks and result).
package com.stripe.android.googlepaylauncher;

public class GooglePayPaymentMethodLauncher {
    public interface ReadyCallback {
        void onReady(boolean isReady);
    }

    public interface ResultCallback {
        void onResult(Result result);
    }

    /** How the Google Pay sheet ended. */
    public static class Result {
        /** The shopper paid; paymentMethod is what Google Pay returned. */
        public static final class Completed extends Result {
            public final Object paymentMethod;

            public Completed(Object paymentMethod) {
                this.paymentMethod = paymentMethod;
            }
        }

        public static final class Canceled extends Result {
        }
    }

    public static class Config {
    }

    public static Object a(android.content.Context context, Config config, GooglePayEnvironment environment) {
        throw new UnsupportedOperationException("GooglePayPaymentMethodLauncher.a: not part of the stand-in");
    }
}
