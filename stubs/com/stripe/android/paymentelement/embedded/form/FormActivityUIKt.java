// Stand-in for the Stripe SDK's FormActivityUIKt (only the member the default-value provider calls; its value is not known).
package com.stripe.android.paymentelement.embedded.form;

public final class FormActivityUIKt {
    public static Object e() {
        throw new UnsupportedOperationException("FormActivityUIKt.e: not part of the stand-in");
    }
}
