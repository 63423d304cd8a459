// Stand-in for the Stripe Android SDK's FinancialConnectionsSheetState (the sheet's state).
package com.stripe.android.financialconnections;

public class FinancialConnectionsSheetState {
}
