// Stand-in for the Stripe Android SDK's FinancialConnectionsSheetActivityResult (the sheet activity's result).
package com.stripe.android.financialconnections.launcher;

public class FinancialConnectionsSheetActivityResult {
}
