// Stand-in for the Stripe Android SDK's ManageResult (a value the SDK emits).
package com.stripe.android.paymentelement.embedded.manage;

public class ManageResult {
}
