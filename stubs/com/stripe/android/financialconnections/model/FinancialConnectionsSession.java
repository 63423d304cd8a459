// Stand-in for the Stripe Android SDK's FinancialConnectionsSession (a bank account linking session).
package com.stripe.android.financialconnections.model;

public class FinancialConnectionsSession {
}
