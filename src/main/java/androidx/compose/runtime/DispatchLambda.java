/*
 * Packs many one-argument callbacks into a single Function1. The constructor fixes a selector and
 * two captured values, and invoke switches on the selector to decide how those values and the
 * call's argument are cast and used. Most branches pass the two captured values plus the argument
 * to a static helper on another class and return that helper's result, so the order of the values
 * in each branch must match the helper's signature. Two branches do their work inline and return
 * UnitValue.INSTANCE. All three fields are final, so one instance takes the same branch on every
 * call.
 */
package androidx.compose.runtime;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.stripe.android.financialconnections.FinancialConnectionsSheetState;
import com.stripe.android.financialconnections.FinancialConnectionsSheetViewModel;
import com.stripe.android.financialconnections.di.FinancialConnectionsSheetNativeComponent;
import com.stripe.android.financialconnections.domain.ConfirmVerification;
import com.stripe.android.financialconnections.features.common.SharedPartnerAuthKt;
import com.stripe.android.financialconnections.features.common.VerificationSectionKt;
import com.stripe.android.financialconnections.features.consent.ui.ConsentLogoHeaderKt;
import com.stripe.android.financialconnections.features.partnerauth.PartnerAuthViewModel;
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetActivityResult;
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetInstantDebitsResult;
import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest;
import com.stripe.android.financialconnections.model.OauthPrepane;
import com.stripe.android.financialconnections.model.SynchronizeSessionResponse;
import com.stripe.android.financialconnections.network.FinancialConnectionsRequestExecutor;
import com.stripe.android.financialconnections.utils.KeyboardControllerKt;
import com.stripe.android.googlepaylauncher.GooglePayEnvironment;
import com.stripe.android.googlepaylauncher.GooglePayLauncher;
import com.stripe.android.googlepaylauncher.GooglePayLauncherKt;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.PaymentMethodUpdateParams;
import com.stripe.android.model.SourceParams;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.model.TokenParams;
import com.stripe.android.networking.PaymentAnalyticsEvent;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;
import com.stripe.android.paymentelement.confirmation.ConfirmationMediator;
import com.stripe.android.paymentelement.confirmation.cvc.CvcRecollectionConfirmationDefinition;
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper;
import com.stripe.android.paymentelement.embedded.manage.ManageActivity;
import com.stripe.android.payments.DefaultReturnUrl;
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountViewModel;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity;
import com.stripe.android.payments.core.injection.NextActionHandlerModule;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionData;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionLauncher;
import com.stripe.android.stripe3ds2.transaction.ChallengeResult;
import com.stripe.android.ui.core.elements.SaveForFutureUseController;
import com.stripe.android.ui.core.elements.SaveForFutureUseElementUIKt;
import com.stripe.android.view.AuthActivityStarterHost;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

import base.Outcome;
import base.UnitValue;
import app.support2.Throwables;
import geometry.Bounds;
import launchers.Launcher;
import nodes.NodeOwner;
import palettes.Palette;
import ui.UiScope;
import units.DensityInfo;

/**
 * The kind must match the types stored in first and second; a mismatch is only detected as a
 * ClassCastException when invoke runs.
 */
public final class DispatchLambda implements Function1 {
    /**
     * Branch selector read by invoke. Values 0 to 28 pick a named case, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int kind;
    /**
     * First captured value. Its expected type depends on kind, and in most branches it becomes the
     * helper's first argument.
     */
    public final Object first;
    /**
     * Second captured value. Cases 0 and 1 check it for null before use; the other branches pass
     * it on without a check.
     */
    public final Object second;

    /**
     * Stores the arguments as given, without any check on their types or values.
     */
    public DispatchLambda(int i, Object obj, Object other) {
        this.kind = i;
        this.first = obj;
        this.second = other;
    }

    /**
     * Casts obj and the captured values to the types the chosen branch expects and returns that
     * branch's result. In most branches the casts run before the helper call, so a wrong type
     * fails before any helper work is done.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((x_2) this.first).y(obj);
                collection.Callback callback = (collection.Callback) this.second;
                if (callback != null) {
                    callback.accept(obj);
                }
                // Returns the shared Unit instance because this branch runs only for its side
                // effects.
                return UnitValue.INSTANCE;
            case 1:
                n2_2 recomposer = (n2_2) this.first;
                Throwable cause = (Throwable) this.second;
                Throwable throwable = (Throwable) obj;
                // Holds the lock object b_3 so that the error in d and the state in t are updated
                // together for any code that synchronizes on the same object.
                synchronized (recomposer.b_3) {
                    // Only a non-null cause is recorded. When cause is null, d is set to null
                    // whatever throwable was passed.
                    if (cause != null) {
                        if (throwable != null) {
                            // A CancellationException is dropped rather than attached. For
                            // example, cause = IllegalStateException and throwable =
                            // CancellationException leaves d holding the IllegalStateException
                            // with nothing attached.
                            if (throwable instanceof CancellationException) {
                                throwable = null;
                            }
                            if (throwable != null) {
                                // Any other non-null throwable is passed to Throwables.attach
                                // along with cause, and cause is still the value stored.
                                Throwables.attach(cause, throwable);
                            }
                        }
                        throwable = cause;
                    } else {
                        throwable = null;
                    }
                    recomposer.d = throwable;
                    // The ShutDown state is set after d and inside the lock, so a reader holding
                    // the same lock that sees ShutDown also sees the final error.
                    recomposer.t.setValue(RecomposerState.ShutDown);
                }
                return UnitValue.INSTANCE;
            case 2:
                // Cases 2 to 4 pass a captured manifest or activity result, a second value and the
                // current FinancialConnectionsSheetState to helpers on
                // FinancialConnectionsSheetViewModel, and return the helper's result.
                SynchronizeSessionResponse synchronizeSessionResponse = (SynchronizeSessionResponse) this.second;
                FinancialConnectionsSheetState financialConnectionsSheetState = (FinancialConnectionsSheetState) obj;
                return FinancialConnectionsSheetViewModel.e((FinancialConnectionsSessionManifest) this.first, synchronizeSessionResponse, financialConnectionsSheetState);
            case 3:
                String str = (String) this.second;
                FinancialConnectionsSheetState sheetState = (FinancialConnectionsSheetState) obj;
                return FinancialConnectionsSheetViewModel.k((FinancialConnectionsSessionManifest) this.first, str, sheetState);
            case 4:
                FinancialConnectionsSheetState currentState = (FinancialConnectionsSheetState) obj;
                // Second is cast to Integer and not unboxed, so a null second reaches the helper
                // as null.
                return FinancialConnectionsSheetViewModel.l((FinancialConnectionsSheetActivityResult) this.first, (Integer) this.second, currentState);
            case 5:
                // The argument is the node owner. The prepane and a Function1 callback come from
                // the captured values.
                NodeOwner owner = (NodeOwner) obj;
                return SharedPartnerAuthKt.q((OauthPrepane) this.first, (Function1) this.second, owner);
            case 6:
                String text = (String) obj;
                // The argument is handled as text and passed last, after the captured section and
                // OTPError.
                return VerificationSectionKt.a((sections.Section) this.first, (ConfirmVerification.OTPError) this.second, text);
            case 7:
                Palette palette = (Palette) this.second;
                Bounds bounds = (Bounds) obj;
                return ConsentLogoHeaderKt.a((animation.LogoHeader) this.first, palette, bounds);
            case 8:
                PartnerAuthViewModel.Args args = (PartnerAuthViewModel.Args) this.second;
                CreationExtras creationExtras = (CreationExtras) obj;
                return ((PartnerAuthViewModel.Companion) null).a((FinancialConnectionsSheetNativeComponent) this.first, args, creationExtras);
            case 9:
                String value = (String) obj;
                // The string argument goes last, after the executor and the KotlinType value held
                // in second.
                return FinancialConnectionsRequestExecutor.b((FinancialConnectionsRequestExecutor) this.first, (types.KotlinType) this.second, value);
            case 10:
                DisposableEffectScope effectScope = (DisposableEffectScope) obj;
                // The effect scope is the argument. The View and the StateDelegate come from the
                // captured values.
                return KeyboardControllerKt.c((View) this.first, (StateDelegate) this.second, effectScope);
            case 11:
                // Cases 11 to 14 take the GooglePayEnvironment as the argument. They differ in the
                // host held in first (a ComponentActivity, a Fragment or a Context), in the config
                // type and in the helper called.
                GooglePayLauncher.Config config = (GooglePayLauncher.Config) this.second;
                GooglePayEnvironment googlePayEnvironment = (GooglePayEnvironment) obj;
                return GooglePayLauncher.b((ComponentActivity) this.first, config, googlePayEnvironment);
            case 12:
                GooglePayLauncher.Config fragmentConfig = (GooglePayLauncher.Config) this.second;
                GooglePayEnvironment fragmentEnvironment = (GooglePayEnvironment) obj;
                return GooglePayLauncher.c((Fragment) this.first, fragmentConfig, fragmentEnvironment);
            case 13:
                GooglePayLauncher.Config contextConfig = (GooglePayLauncher.Config) this.second;
                GooglePayEnvironment contextEnvironment = (GooglePayEnvironment) obj;
                return GooglePayLauncherKt.a((Context) this.first, contextConfig, contextEnvironment);
            case 14:
                GooglePayPaymentMethodLauncher.Config methodConfig = (GooglePayPaymentMethodLauncher.Config) this.second;
                GooglePayEnvironment methodEnvironment = (GooglePayEnvironment) obj;
                return GooglePayPaymentMethodLauncher.a((Context) this.first, methodConfig, methodEnvironment);
            case 15:
                // Cases 15 to 21 pass an Outcome argument to static helpers on
                // StripeApiRepository. Cases 15, 16, 17, 19 and 20 hold the repository in first
                // and the params in second. Cases 18 and 21 reverse this, with the repository in
                // second.
                PaymentMethodCreateParams paymentMethodCreateParams = (PaymentMethodCreateParams) this.second;
                Outcome createOutcome = (Outcome) obj;
                return StripeApiRepository.y((StripeApiRepository) this.first, paymentMethodCreateParams, createOutcome);
            case 16:
                PaymentMethodUpdateParams paymentMethodUpdateParams = (PaymentMethodUpdateParams) this.second;
                Outcome updateOutcome = (Outcome) obj;
                return StripeApiRepository.M((StripeApiRepository) this.first, paymentMethodUpdateParams, updateOutcome);
            case 17:
                SourceParams sourceParams = (SourceParams) this.second;
                Outcome sourceOutcome = (Outcome) obj;
                return StripeApiRepository.I((StripeApiRepository) this.first, sourceParams, sourceOutcome);
            case 18:
                StripeApiRepository stripeApiRepository = (StripeApiRepository) this.second;
                Outcome intentOutcome = (Outcome) obj;
                // The intent params come from first and the repository from second, matching the
                // parameter order of j.
                return StripeApiRepository.j((ConfirmPaymentIntentParams) this.first, stripeApiRepository, intentOutcome);
            case 19:
                ConfirmSetupIntentParams confirmSetupIntentParams = (ConfirmSetupIntentParams) this.second;
                Outcome setupOutcome = (Outcome) obj;
                return StripeApiRepository.B((StripeApiRepository) this.first, confirmSetupIntentParams, setupOutcome);
            case 20:
                TokenParams tokenParams = (TokenParams) this.second;
                Outcome tokenOutcome = (Outcome) obj;
                return StripeApiRepository.J((StripeApiRepository) this.first, tokenParams, tokenOutcome);
            case 21:
                StripeApiRepository eventRepository = (StripeApiRepository) this.second;
                Outcome eventOutcome = (Outcome) obj;
                // The analytics event comes from first and the repository from second, matching
                // the parameter order of s.
                return StripeApiRepository.s((PaymentAnalyticsEvent) this.first, eventRepository, eventOutcome);
            case 22:
                Function1 function1 = (Function1) this.second;
                Parcelable parcelable = (Parcelable) obj;
                // The argument is a Parcelable, passed after the mediator and the Function1 held
                // in second.
                return ConfirmationMediator.b((ConfirmationMediator) this.first, function1, parcelable);
            case 23:
                ConfirmationDefinition.Parameters parameters = (ConfirmationDefinition.Parameters) this.second;
                CvcRecollectionData cvcRecollectionData = (CvcRecollectionData) obj;
                // The recollection data is the argument. The launcher and the confirmation
                // parameters are captured.
                return CvcRecollectionConfirmationDefinition.a((CvcRecollectionLauncher) this.first, parameters, cvcRecollectionData);
            case 24:
                PaymentMethodMetadata paymentMethodMetadata = (PaymentMethodMetadata) this.second;
                String key = (String) obj;
                // The string key argument goes last, after the helper and the payment method
                // metadata.
                return DefaultEmbeddedContentHelper.f((DefaultEmbeddedContentHelper) this.first, paymentMethodMetadata, key);
            case 25:
                UiScope scope = (UiScope) obj;
                // The UiScope argument follows the captured DensityInfo and StateDelegate.
                return ManageActivity.p((DensityInfo) this.first, (StateDelegate) this.second, scope);
            case 26:
                StripeIntent stripeIntent = (StripeIntent) obj;
                // The StripeIntent argument goes last, after the view model and the completed
                // instant debits result.
                return CollectBankAccountViewModel.b((CollectBankAccountViewModel) this.first, (FinancialConnectionsSheetInstantDebitsResult.Completed) this.second, stripeIntent);
            case 27:
                ViewModelLazy viewModelLazy = (ViewModelLazy) this.second;
                ChallengeResult challengeResult = (ChallengeResult) obj;
                // The challenge result is the argument. The activity and the ViewModelLazy are
                // captured.
                return Stripe3ds2TransactionActivity.n((Stripe3ds2TransactionActivity) this.first, viewModelLazy, challengeResult);
            case 28:
                DefaultReturnUrl defaultReturnUrl = (DefaultReturnUrl) this.second;
                AuthActivityStarterHost authActivityStarterHost = (AuthActivityStarterHost) obj;
                return ((NextActionHandlerModule.Companion) null).a((Launcher) this.first, defaultReturnUrl, authActivityStarterHost);
            default:
                // Every kind outside 0 to 28 ends here. The argument is unboxed from Boolean, so a
                // null argument throws NullPointerException and a non-Boolean argument throws
                // ClassCastException before the helper runs.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return SaveForFutureUseElementUIKt.b((SaveForFutureUseController) this.first, (State) this.second, booleanValue);
        }
    }
}
