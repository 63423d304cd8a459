// Stand-in for the Stripe Android SDK's CollectBankAccountResult (the outcome of a bank account collection).
package com.stripe.android.payments.bankaccount.navigation;

public class CollectBankAccountResult {
}
