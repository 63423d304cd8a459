// Stand-in for the Stripe Android SDK's PartnerAuthViewModel (only its factory's member that the dispatcher calls; its value is not known).
package com.stripe.android.financialconnections.features.partnerauth;

import androidx.lifecycle.viewmodel.CreationExtras;
import com.stripe.android.financialconnections.di.FinancialConnectionsSheetNativeComponent;

public class PartnerAuthViewModel {
    public static final class Args {
    }

    public static final class Companion {
        public static PartnerAuthViewModel a(FinancialConnectionsSheetNativeComponent component, Args args, CreationExtras extras) {
            throw new UnsupportedOperationException("PartnerAuthViewModel.Companion.a: not part of the stand-in");
        }
    }
}
