// Stand-in for the Stripe SDK's WalletScreenKt (only the member the default-value provider calls; its value is not known).
package com.stripe.android.link.ui.wallet;

public final class WalletScreenKt {
    public static Object m() {
        throw new UnsupportedOperationException("WalletScreenKt.m: not part of the stand-in");
    }
}
