// Stand-in for the Stripe SDK's CustomerSheetDataCommonModule (only the member the default-value provider calls; its value is not known).
package com.stripe.android.customersheet.injection;

public final class CustomerSheetDataCommonModule {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Object b() {
            throw new UnsupportedOperationException("CustomerSheetDataCommonModule.Companion.b: not part of the stand-in");
        }
    }
}
