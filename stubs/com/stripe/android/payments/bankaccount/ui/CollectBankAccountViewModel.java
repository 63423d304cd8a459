// Stand-in for the Stripe Android SDK's CollectBankAccountViewModel (only the member the dispatcher calls; its value is not known).
package com.stripe.android.payments.bankaccount.ui;

import com.stripe.android.financialconnections.model.FinancialConnectionsSession;
import com.stripe.android.model.StripeIntent;

public class CollectBankAccountViewModel {
    public static Object a(FinancialConnectionsSession session, StripeIntent intent) {
        throw new UnsupportedOperationException("CollectBankAccountViewModel.a: not part of the stand-in");
    }

    public static Object b(CollectBankAccountViewModel viewModel, com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetInstantDebitsResult.Completed result, StripeIntent intent) {
        throw new UnsupportedOperationException("CollectBankAccountViewModel.b: not part of the stand-in");
    }
}
