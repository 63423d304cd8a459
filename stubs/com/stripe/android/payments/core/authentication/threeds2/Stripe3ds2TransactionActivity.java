// Stand-in for the Stripe Android SDK's Stripe3ds2TransactionActivity.
package com.stripe.android.payments.core.authentication.threeds2;

public class Stripe3ds2TransactionActivity {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void l(Stripe3ds2TransactionActivity target, com.stripe.android.payments.PaymentFlowResult.Unvalidated value) {
        target.received = value;
    }

    /** Hands the challenge result to the holder of the pending 3DS2 launch. */
    public static void j(androidx.compose.runtime.f2_2 holder, com.stripe.android.stripe3ds2.transaction.ChallengeResult result) {
        holder.value = result;
    }

    /** Hands the challenge result to the activity. */
    public static Object n(Stripe3ds2TransactionActivity target, androidx.lifecycle.ViewModelLazy viewModel, com.stripe.android.stripe3ds2.transaction.ChallengeResult result) {
        target.received = result;
        return kotlin.Unit.INSTANCE;
    }
}
