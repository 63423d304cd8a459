// Stand-in for the Stripe Android SDK's FinancialConnectionsSheetNativeActivity.
package com.stripe.android.financialconnections.ui;

import activity.support.OnBackPressedCallback;

public class FinancialConnectionsSheetNativeActivity {
    /** The back-press callback last handed to this activity. */
    public OnBackPressedCallback backCallback;

    public static void m(FinancialConnectionsSheetNativeActivity target, OnBackPressedCallback callback) {
        target.backCallback = callback;
    }
}
