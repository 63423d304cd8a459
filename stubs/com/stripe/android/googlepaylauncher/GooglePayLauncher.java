// Stand-in for the Stripe Android SDK's GooglePayLauncher (its result and callback).
package com.stripe.android.googlepaylauncher;

public class GooglePayLauncher {
    /** Delivers a Google Pay result to the merchant's callback. */
    public static void a(ResultCallback callback, Result result) {
        callback.onResult(result);
    }

    public interface ResultCallback {
        void onResult(Result result);
    }

    public static class Result {
    }

    public static class Config {
    }

    public static Object b(androidx.activity.ComponentActivity activity, Config config, GooglePayEnvironment environment) {
        throw new UnsupportedOperationException("GooglePayLauncher.b: not part of the stand-in");
    }

    public static Object c(androidx.fragment.app.Fragment fragment, Config config, GooglePayEnvironment environment) {
        throw new UnsupportedOperationException("GooglePayLauncher.c: not part of the stand-in");
    }
}
