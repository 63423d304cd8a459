// Stand-in for the Stripe Android SDK's CvcCompletionState (whether a re-entered CVC is complete).
package com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection;

public class CvcCompletionState {
}
