// Stand-in for the Stripe Android SDK's FinancialConnectionsSheetViewModel (only the state updates the dispatcher calls; their values are not known).
package com.stripe.android.financialconnections;

import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetActivityResult;
import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest;
import com.stripe.android.financialconnections.model.SynchronizeSessionResponse;

public class FinancialConnectionsSheetViewModel {
    public static FinancialConnectionsSheetState e(FinancialConnectionsSessionManifest manifest, SynchronizeSessionResponse response, FinancialConnectionsSheetState state) {
        throw new UnsupportedOperationException("FinancialConnectionsSheetViewModel.e: not part of the stand-in");
    }

    public static FinancialConnectionsSheetState k(FinancialConnectionsSessionManifest manifest, String url, FinancialConnectionsSheetState state) {
        throw new UnsupportedOperationException("FinancialConnectionsSheetViewModel.k: not part of the stand-in");
    }

    public static FinancialConnectionsSheetState l(FinancialConnectionsSheetActivityResult result, Integer code, FinancialConnectionsSheetState state) {
        throw new UnsupportedOperationException("FinancialConnectionsSheetViewModel.l: not part of the stand-in");
    }
}
