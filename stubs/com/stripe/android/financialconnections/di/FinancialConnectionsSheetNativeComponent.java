// Stand-in for the Stripe Android SDK's FinancialConnectionsSheetNativeComponent (the native flow's dependency graph).
package com.stripe.android.financialconnections.di;

public interface FinancialConnectionsSheetNativeComponent {
}
