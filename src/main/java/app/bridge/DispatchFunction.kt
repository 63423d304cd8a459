/*
 * Wraps a target object and an integer kind into a one-argument function. Each call casts the
 * target and the argument to the types that case expects, then forwards them to a single
 * operation. Most cases return Unit, while the others return whatever their delegate returns. The
 * object keeps no state beyond the two constructor values. Kinds 0 to 28 have their own branches,
 * and any other value, including a negative one, takes the final branch.
 */
package app.bridge

import actions.Action

import android.content.Context

import androidx.compose.runtime.b3_2
import androidx.compose.runtime.d3_2
import androidx.compose.runtime.DispatchLambda as f2_2
import androidx.compose.runtime.f3_2
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.RecomposerState as h2_2
import androidx.compose.runtime.i3_2
import androidx.compose.runtime.n2_2
import androidx.compose.runtime.v3_2
import androidx.compose.runtime.x_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

import activity.support.OnBackPressedCallback as ActivityCallback

import com.lorbelor.CollectBankAccountLauncherFragment
import com.stripe.android.StripePaymentController
import com.stripe.android.core.model.parsers.StripeErrorJsonParser
import com.stripe.android.core.networking.AnalyticsRequestV2Storage
import com.stripe.android.core.networking.SendAnalyticsRequestV2Worker
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.financialconnections.features.networkinglinkloginwarmup.NetworkingLinkLoginWarmupScreenKt
import com.stripe.android.financialconnections.features.networkinglinkloginwarmup.NetworkingLinkLoginWarmupState
import com.stripe.android.financialconnections.model.FinancialConnectionsSession
import com.stripe.android.financialconnections.ui.FinancialConnectionsSheetNativeActivity
import com.stripe.android.financialconnections.ui.theme.LayoutKt
import com.stripe.android.link.LinkActivityViewModel
import com.stripe.android.link.ui.signup.SignUpScreenState
import com.stripe.android.link.ui.signup.SignUpState
import com.stripe.android.link.ui.signup.SignUpViewModel
import com.stripe.android.model.StripeIntent
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountViewModel
import com.stripe.android.payments.core.authentication.threeds2.Stripe3DS2NextActionHandler
import com.stripe.android.payments.core.injection.NextActionHandlerModule
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcCompletionState
import com.stripe.android.paymentsheet.ui.SelectSavedPaymentMethodsInteractor
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor
import com.stripe.android.view.AuthActivityStarterHost

import consumers.ValueConsumer

import flags.Flagged

import futures.ResultHolder

import kotlin.jvm.internal.z_2

import lists.ListResult

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as PropertyReceiver

import kotlinx.serialization.json.JsonElement as TreeNode

import org.json.JSONObject

import javax.inject.Provider

import scopes.LayoutScope

import tasks.TaskExceptions

import text.IndexedValues

import tree.TreeEncoder

// `kind` selects which operation is applied to `target` and the argument.
class DispatchFunction(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * The casts are unchecked, so a target or argument of the wrong type throws ClassCastException
     * at the branch that casts it.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The argument is cast and then ignored, so only null passes, and the holder's
                // result is returned unchanged.
                val unused = p1 as Void?
                return (target as ResultHolder).result
            }
            1 -> {
                ((target as h0_2) as x_2).x(p1)
                return Unit
            }
            2 -> {
                // This case handles completion of the recomposer's effect job, with the job's
                // throwable, possibly null, as the cause of the new cancellation.
                val recomposer = target as n2_2
                val th = p1 as Throwable?
                val cancellationException = TaskExceptions.cancellation("Recomposer effect job completed", th)
                // Holding the lock on b_3 makes the checks and writes to c, q, d and t one atomic
                // step with respect to other code that takes the same lock.
                synchronized(recomposer.b_3) {
                    val job = recomposer.c
                    // When c is set, the state moves to ShuttingDown before the job is cancelled
                    // and a kind-1 DispatchLambda is registered for its completion. When c is
                    // null, the exception is stored in d and the state goes straight to ShutDown.
                    if (job != null) {
                        recomposer.t.i(h2_2.ShuttingDown)
                        job.cancel(cancellationException)
                        recomposer.q = null
                        job.onCompletion(f2_2(1, recomposer, th))
                    } else {
                        recomposer.d = cancellationException
                        recomposer.t.i(h2_2.ShutDown)
                    }
                }

                return Unit
            }
            3 -> {
                // The nullable cast followed by !! means a null argument throws
                // NullPointerException. Cases 4, 5 and 6 behave the same way.
                val d = p1 as Double?
                (target as b3_2).k(d!!.toDouble())
                return Unit
            }
            4 -> {
                val floatValue = p1 as Float?
                (target as d3_2).k(floatValue!!.toFloat())
                return Unit }
            5 -> {
                val intValue = p1 as Int?
                (target as f3_2).k(intValue!!.toInt())
                return Unit
            }
            6 -> {
                // This case uses the same b3_2 target type as case 3, but calls l with a Long
                // instead of k with a Double.
                val paramLong = p1 as Long?
                (target as b3_2).l(paramLong!!.toLong())
                return Unit }
            7 -> {
                (target as i3_2<Any?>).setValue(p1)
                return Unit
            }
            8 -> {
                // Values that implement Flagged get flag 4 set before they reach the consumer, and
                // all other values pass through unchanged.
                if (p1 is Flagged) {
                    p1.setFlag(4)
                }
                (target as ValueConsumer).accept(p1)
                return Unit }
            // The argument is ignored, and the result is whatever the action returns.
            9 -> { return (target as Action).invoke() }
            10 -> {
                val node = p1 as TreeNode
                val encoder = target as TreeEncoder
                // The key is the last entry of the encoder's tags cast to String, so an empty tags
                // list makes last() throw NoSuchElementException.
                encoder.putElement(encoder.tags.last() as String, node)
                return Unit
            }
            11 -> {
                (target as z_2).element = p1 as TreeNode
                return Unit }
            // The argument must be a non-null Int index, and the value found there is returned.
            12 -> { return (target as IndexedValues).valueAt(p1 as Int) }
            // The argument is ignored, and the target itself is returned.
            13 -> { return (target as ListResult) }
            // Cases 14 onward pass the target and the argument to a static or companion helper and
            // return its result unchanged.
            14 -> { return CollectBankAccountLauncherFragment.r(target as CollectBankAccountLauncherFragment, p1 as CollectBankAccountResult) }
            15 -> { return StripePaymentController.a(target as StripePaymentController, p1 as AuthActivityStarterHost) }
            // This is the only case that passes the argument first and the target second.
            16 -> { return StripeErrorJsonParser.a(p1 as String, target as JSONObject) }
            17 -> { return SendAnalyticsRequestV2Worker.Companion.a(target as AnalyticsRequestV2Storage, p1 as Context) }
            18 -> { return NetworkingLinkLoginWarmupScreenKt.k(target as NetworkingLinkLoginWarmupState, p1 as PropertyReceiver) }
            19 -> { return FinancialConnectionsSheetNativeActivity.m(target as FinancialConnectionsSheetNativeActivity, p1 as ActivityCallback) }
            20 -> { return LayoutKt.a(target as v3_2<*>, p1 as LayoutScope) }
            21 -> { return LinkActivityViewModel.Companion.b(target as SavedStateHandle, p1 as CreationExtras) }
            22 -> { return SignUpViewModel.b(target as SignUpState, p1 as SignUpScreenState) }
            23 -> { return SignUpViewModel.a(target as ResolvableString, p1 as SignUpScreenState) }
            24 -> { return CollectBankAccountViewModel.a(target as FinancialConnectionsSession, p1 as StripeIntent) }
            25 -> { return Stripe3DS2NextActionHandler.a(target as Stripe3DS2NextActionHandler, p1 as AuthActivityStarterHost) }
            26 -> { return NextActionHandlerModule.Companion.b(target as Provider<*>, p1 as AuthActivityStarterHost) }
            27 -> { return PaymentSheetScreen.CvcRecollection.a(target as PaymentSheetScreen.CvcRecollection, p1 as CvcCompletionState) }
            28 -> { return PaymentSheetScreen.ManageSavedPaymentMethods.c(target as PaymentSheetScreen.ManageSavedPaymentMethods, p1 as ManageScreenInteractor.State) }
            else -> { return PaymentSheetScreen.SelectSavedPaymentMethods.c(target as PaymentSheetScreen.SelectSavedPaymentMethods, p1 as SelectSavedPaymentMethodsInteractor.State)
            }
        }
    }
}
