// Stand-in for the Stripe SDK's ElementsSessionJsonParser (only the member the default-value provider calls; its value is not known).
package com.stripe.android.model.parsers;

public final class ElementsSessionJsonParser {
    public static Object a() {
        throw new UnsupportedOperationException("ElementsSessionJsonParser.a: not part of the stand-in");
    }
}
