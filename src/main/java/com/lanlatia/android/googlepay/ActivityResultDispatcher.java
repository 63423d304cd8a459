/*
 * Routes one activity result to a handler chosen by an integer fixed at construction, letting one
 * callback class serve many registrations. onActivityResult switches on selector, casts target and
 * result to the types that case expects, and passes both to one static handler; any selector
 * outside 0 to 7 reads getValue from target as a k1_2 and invokes the returned Function1 with the
 * raw result.
 */
package com.lanlatia.android.googlepay;

import androidx.activity.result.ActivityResultCallback;
import androidx.compose.runtime.f2_2;
import androidx.compose.runtime.k1_2;

import com.stripe.android.googlepaylauncher.GooglePayLauncher;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity;
import com.stripe.android.link.LinkActivity;
import com.stripe.android.link.LinkActivityResult;
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedSheetLauncher;
import com.stripe.android.paymentelement.embedded.manage.ManageResult;
import com.stripe.android.payments.PaymentFlowResult;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity;
import com.stripe.android.stripe3ds2.transaction.ChallengeResult;

import kotlin.jvm.functions.Function1;

public final class ActivityResultDispatcher implements ActivityResultCallback {
    /**
     * selector and target must be paired to suit a case below; a mismatched target or result type
     * surfaces as ClassCastException only when a result arrives.
     */
    public final int selector;
    public final Object target;

    public ActivityResultDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        switch (this.selector) {
            case 0:
                GooglePayLauncherActivity.onGooglePayResult((GooglePayLauncherActivity) this.target, (lh.a_2) result);
                return;
            case 1:
                GooglePayLauncher.a((GooglePayLauncher.ResultCallback) this.target, (GooglePayLauncher.Result) result);
                return;
            case 2:
                // Cases 0, 2 and 3 take the same lh.a_2 result type and differ only in the target
                // class and handler.
                com.stripe.android.googlepaylauncher.GooglePayLauncherActivity.l((com.stripe.android.googlepaylauncher.GooglePayLauncherActivity) this.target, (lh.a_2) result);
                return;
            case 3:
                GooglePayPaymentMethodLauncherActivity.m((GooglePayPaymentMethodLauncherActivity) this.target, (lh.a_2) result);
                return;
            case 4:
                LinkActivity.h((LinkActivity) this.target, (LinkActivityResult) result);
                return;
            case 5:
                DefaultEmbeddedSheetLauncher.a((DefaultEmbeddedSheetLauncher) this.target, (ManageResult) result);
                return;
            case 6:
                // Cases 6 and 7 share a class but take different target and result types.
                Stripe3ds2TransactionActivity.j((f2_2) this.target, (ChallengeResult) result);
                return;
            case 7:
                Stripe3ds2TransactionActivity.l((Stripe3ds2TransactionActivity) this.target, (PaymentFlowResult.Unvalidated) result);
                return;
            default:
                ((Function1) ((k1_2) this.target).getValue()).invoke(result);
                return;
        }
    }
}
