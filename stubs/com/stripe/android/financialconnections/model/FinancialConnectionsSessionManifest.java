// Stand-in for the Stripe Android SDK's FinancialConnectionsSessionManifest (the session's manifest).
package com.stripe.android.financialconnections.model;

public class FinancialConnectionsSessionManifest {
}
