/*
 * Stores up to three captured values and a changed int so that one composable call can run later
 * through the two-argument invoke, which receives a Composer and an Integer. The caseIndex set at
 * construction selects one of 27 numbered branches (0 to 26) or the default. Each branch casts the
 * fields to the types its target expects and calls that target. Most branches pass changed and the
 * incoming Integer through and return the target's result. Branches 24, 25, 26 and the default
 * ignore the Integer, derive flags through y_2.F and return e0_2.a.
 */
package androidx.lifecycle.compose;

import androidx.activity.OnBackPressedDispatcher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k1_2;
import androidx.compose.runtime.y_2;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwner;

import com.stripe.android.financialconnections.features.accountupdate.AccountUpdateRequiredModalKt;
import com.stripe.android.financialconnections.features.generic.GenericScreenKt;
import com.stripe.android.financialconnections.features.linkstepupverification.LinkStepUpVerificationScreenKt;
import com.stripe.android.financialconnections.features.linkstepupverification.LinkStepUpVerificationState;
import com.stripe.android.financialconnections.features.networkinglinkloginwarmup.NetworkingLinkLoginWarmupScreenKt;
import com.stripe.android.financialconnections.features.networkinglinkloginwarmup.NetworkingLinkLoginWarmupState;
import com.stripe.android.financialconnections.features.networkinglinkverification.NetworkingLinkVerificationScreenKt;
import com.stripe.android.financialconnections.features.networkinglinkverification.NetworkingLinkVerificationState;
import com.stripe.android.financialconnections.features.networkingsavetolinkverification.NetworkingSaveToLinkVerificationScreenKt;
import com.stripe.android.financialconnections.features.networkingsavetolinkverification.NetworkingSaveToLinkVerificationState;
import com.stripe.android.financialconnections.features.notice.NoticeSheetState;
import com.stripe.android.financialconnections.features.success.SuccessContentKt;
import com.stripe.android.financialconnections.presentation.Async;
import com.stripe.android.financialconnections.ui.components.FinancialConnectionsButton;
import com.stripe.android.financialconnections.ui.components.TopAppBarKt;
import com.stripe.android.financialconnections.utils.KeyboardController;
import com.stripe.android.link.ui.LinkContentKt;
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodScreenKt;
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodState;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.link.ui.wallet.WalletUiState;
import com.stripe.android.link.ui.wallet.WalletViewModel;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.paymentelement.embedded.manage.ManageActivity;
import com.stripe.android.paymentelement.embedded.manage.ManageNavigator;
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateButtonKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateButtonType;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.ui.RemovePaymentMethodDialogUIKt;
import com.stripe.android.paymentsheet.ui.SavedPaymentMethodTabLayoutUIKt;
import com.stripe.android.paymentsheet.ui.SelectSavedPaymentMethodsInteractor;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;

import e2.o4_2;

import es.e0_2;

import et.c0_2;

import ui.r0_2;

import g1.b2;

import kotlin.jvm.functions.Function1;

import app.support2.fg_2;

import s2.o;

import unnamed.FinancialConnectionsGenericInfoScreen;

import y1.f4_2;

/**
 * Every field is final and set once by a constructor, so the same instance can be invoked any
 * number of times with identical captured values.
 */
public final class g_2 implements ss.d_2 {
    /**
     * Field names do not follow argument positions: several branches pass thirdArg before
     * secondArg, so check the branch before changing which constructor parameter lands in which
     * field.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * Selects the branch in invoke. It must be paired with field values of the types that branch
     * casts to, or invoke throws ClassCastException. Values outside 0 to 26 reach the default
     * branch, which expects f4_2, o and o2.c_2.
     */
    public final int caseIndex;
    /**
     * Most branches forward this unchanged as its own argument. Branches 24, 25, 26 and the
     * default instead combine it with bit 0 and y_2.F and pass only that result.
     */
    public final int changed;

    /**
     * Always builds a case-24 instance, and its parameter types are exactly the three types branch
     * 24 casts the fields back to.
     */
    public g_2(o4_2 firstArg, k1_2 secondArg, o2.c_2 thirdArg, int changed) {
        this.caseIndex = 24;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.changed = changed;
    }

    /**
     * General form: nothing here checks that the three values suit the branch chosen by caseIndex,
     * so any mismatch surfaces only when invoke casts them.
     */
    public g_2(Object firstArg, Object secondArg, Object thirdArg, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.changed = changed;
    }

    /**
     * The Function1 is the second parameter but is stored in thirdArg, and the es.e_2 value is the
     * third parameter but is stored in secondArg. This matches branches such as 12, 13 and 14,
     * which read a Function1 from thirdArg and pass it ahead of secondArg.
     */
    public g_2(Object firstArg, Function1 thirdArg, es.e_2 secondArg, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
        this.changed = changed;
    }

    /**
     * Always builds a case-11 instance. Branch 11 forwards thirdArg, firstArg, secondArg in that
     * order, so the target sees the arguments in the same order they were given to this
     * constructor.
     */
    public g_2(Function1 thirdArg, Function1 firstArg, ss.a_2 secondArg, int changed) {
        this.caseIndex = 11;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changed = changed;
    }

    /**
     * a is cast to Composer in every branch. Every branch also either unboxes b or calls a method
     * on it, so a null b throws NullPointerException and a non-Integer b throws
     * ClassCastException, even where its value is unused.
     */
    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer;
        int intValue;
        // The case labels are in no numeric order. Each case returns directly, so no case falls
        // through into the next.
        switch (caseIndex) {
            case 11:
                composer = (Composer) a;
                intValue = (Integer) b;
                // Despite its name, this local holds secondArg. It reaches LinkContentKt.c as the
                // third argument, after the two Function1 values.
                ss.a_2 thirdArg = (ss.a_2) this.secondArg;
                int changed11 = this.changed;
                return LinkContentKt.c(
                        (Function1) this.thirdArg,
                        (Function1) this.firstArg,
                        thirdArg,
                        changed11,
                        composer,
                        intValue);
            case 25:
                composer = (Composer) a;
                ((Integer) b).intValue();
                // b is unboxed only for its type check and then dropped. Bit 0 is ORed onto the
                // result of y_2.F(changed), so changed = 4 passes y_2.F(4) | 1.
                int changedFlags25 = y_2.F(this.changed) | 1;
                ((o2.c_2) this.firstArg).c(this.secondArg, this.thirdArg, composer, changedFlags25);
                // Whatever c returns is discarded; the shared e0_2.a is returned instead, as in
                // branches 24, 26 and the default.
                return e0_2.a;
            case 26:
                composer = (Composer) a;
                ((Integer) b).getClass();
                // Here bit 0 is set before the call, so changed = 6 passes y_2.F(7). The getClass
                // call before it throws only on a null b, and its result is unused.
                int changedFlags26 = y_2.F(this.changed | 1);
                // The o2.c_2 held in thirdArg is handed, together with secondArg, to the a method
                // of the p2.c_2 in firstArg.
                o2.c_2 content = (o2.c_2) this.thirdArg;
                ((p2.c_2) this.firstArg).a(this.secondArg, content, composer, changedFlags26);
                return e0_2.a;
            case 20:
                composer = (Composer) a;
                intValue = (Integer) b;
                // The interactor, CVC recollection state and Modifier go out in field order,
                // followed by changed and the incoming Integer.
                Modifier modifier = (Modifier) this.thirdArg;
                int changed20 = this.changed;
                return SavedPaymentMethodTabLayoutUIKt.g(
                        (SelectSavedPaymentMethodsInteractor) this.firstArg,
                        (PaymentSheetScreen.SelectSavedPaymentMethods.CvcRecollectionState) this.secondArg,
                        modifier,
                        changed20,
                        composer,
                        intValue);
            case 18:
                composer = (Composer) a;
                intValue = (Integer) b;
                // thirdArg is itself an ss.d_2, the interface this class implements. It is passed
                // on as a nested function of the same shape.
                ss.d_2 thirdArg2 = (ss.d_2) this.thirdArg;
                int changed18 = this.changed;
                return PaymentSheetScreenKt.f(
                        (BaseSheetViewModel) this.firstArg, (b2) this.secondArg, thirdArg2, changed18, composer, intValue);
            case 4:
                composer = (Composer) a;
                intValue = (Integer) b;
                // The order differs from the fields: thirdArg is the second argument and
                // secondArg, held in this local, is the third.
                Function1 secondArg = (Function1) this.secondArg;
                int changed4 = this.changed;
                return LinkStepUpVerificationScreenKt.f(
                        (LinkStepUpVerificationState) this.firstArg,
                        (Function1) this.thirdArg,
                        secondArg,
                        changed4,
                        composer,
                        intValue);
            case 22:
                composer = (Composer) a;
                intValue = (Integer) b;
                // Two Strings from firstArg and secondArg come before the US bank account. Branch
                // 21 has the same shape, with a SEPA debit in thirdArg instead.
                PaymentMethod.USBankAccount uSBankAccount = (PaymentMethod.USBankAccount) this.thirdArg;
                int changed22 = this.changed;
                return UpdatePaymentMethodUIKt.r(
                        (String) this.firstArg, (String) this.secondArg, uSBankAccount, changed22, composer, intValue);
            case 23:
                composer = (Composer) a;
                intValue = (Integer) b;
                // Despite its name, this local holds secondArg. Both ss.a_2 values follow the
                // saved-method action in field order.
                ss.a_2 thirdArg3 = (ss.a_2) this.secondArg;
                int changed23 = this.changed;
                return PaymentMethodVerticalLayoutUIKt.i(
                        (PaymentMethodVerticalLayoutInteractor.SavedPaymentMethodAction) this.firstArg,
                        thirdArg3,
                        (ss.a_2) this.thirdArg,
                        changed23,
                        composer,
                        intValue);
            case 2:
                composer = (Composer) a;
                intValue = (Integer) b;
                // Unlike branch 4, secondArg is forwarded before thirdArg here.
                ss.a_2 thirdArg4 = (ss.a_2) this.thirdArg;
                int changed2 = this.changed;
                return AccountUpdateRequiredModalKt.a(
                        (NoticeSheetState.NoticeSheetContent.UpdateRequired) this.firstArg,
                        (ss.a_2) this.secondArg,
                        thirdArg4,
                        changed2,
                        composer,
                        intValue);
            case 3:
                composer = (Composer) a;
                intValue = (Integer) b;
                // Only the footer action in thirdArg needs a local; the ss.a_2 and button type are
                // cast inline in field order.
                FinancialConnectionsGenericInfoScreen.Footer.GenericInfoAction genericInfoAction =
                        (FinancialConnectionsGenericInfoScreen.Footer.GenericInfoAction) this.thirdArg;
                int changed3 = this.changed;
                return GenericScreenKt.c(
                        (ss.a_2) this.firstArg,
                        (FinancialConnectionsButton.Type) this.secondArg,
                        genericInfoAction,
                        changed3,
                        composer,
                        intValue);
            case 5:
                composer = (Composer) a;
                intValue = (Integer) b;
                // Both ss.a_2 values are passed secondArg first, after the warmup state.
                ss.a_2 thirdArg5 = (ss.a_2) this.thirdArg;
                int changed5 = this.changed;
                return NetworkingLinkLoginWarmupScreenKt.h(
                        (NetworkingLinkLoginWarmupState) this.firstArg,
                        (ss.a_2) this.secondArg,
                        thirdArg5,
                        changed5,
                        composer,
                        intValue);
            case 6:
                composer = (Composer) a;
                intValue = (Integer) b;
                // The Function1 in thirdArg stays the third argument, after the Async in firstArg
                // and the payload in secondArg.
                Function1 callback6 = (Function1) this.thirdArg;
                int changed6 = this.changed;
                return NetworkingLinkVerificationScreenKt.d(
                        (Async) this.firstArg,
                        (NetworkingLinkVerificationState.Payload) this.secondArg,
                        callback6,
                        changed6,
                        composer,
                        intValue);
            case 7:
                composer = (Composer) a;
                intValue = (Integer) b;
                Function1 callback7 = (Function1) this.thirdArg;
                int changed7 = this.changed;
                return NetworkingSaveToLinkVerificationScreenKt.i(
                        (NetworkingSaveToLinkVerificationState) this.firstArg,
                        (ss.a_2) this.secondArg,
                        callback7,
                        changed7,
                        composer,
                        intValue);
            case 0:
                composer = (Composer) a;
                intValue = (Integer) b;
                // Cases 0 and 1 differ only in the scope type in secondArg and their target: a
                // start/stop scope here, a resume/pause scope in case 1.
                Function1 callback0 = (Function1) this.thirdArg;
                int changed0 = this.changed;
                return LifecycleEffectKt.m(
                        (LifecycleOwner) this.firstArg,
                        (LifecycleStartStopEffectScope) this.secondArg,
                        callback0,
                        changed0,
                        composer,
                        intValue);
            case 1:
                composer = (Composer) a;
                intValue = (Integer) b;
                Function1 callback1 = (Function1) this.thirdArg;
                int changed1 = this.changed;
                return LifecycleEffectKt.f(
                        (LifecycleOwner) this.firstArg,
                        (LifecycleResumePauseEffectScope) this.secondArg,
                        callback1,
                        changed1,
                        composer,
                        intValue);
            case 17:
                composer = (Composer) a;
                intValue = (Integer) b;
                // The mandate button type, String and ss.a_2 are forwarded in field order, with
                // changed read straight from the field.
                return BacsMandateButtonKt.a(
                        (BacsMandateButtonType) this.firstArg,
                        (String) this.secondArg,
                        (ss.a_2) this.thirdArg,
                        this.changed,
                        composer,
                        intValue);
            case 8:
                composer = (Composer) a;
                intValue = (Integer) b;
                // The two Async values from firstArg and secondArg come first, in that order, and
                // the ss.a_2 in thirdArg comes last.
                return SuccessContentKt.k(
                        (Async) this.firstArg,
                        (Async) this.secondArg,
                        (ss.a_2) this.thirdArg,
                        this.changed,
                        composer,
                        intValue);
            case 14:
                composer = (Composer) a;
                intValue = (Integer) b;
                // The Function1 from thirdArg goes second and the ss.a_2 from secondArg goes
                // third, the layout produced by the constructor that takes the Function1 as its
                // second parameter.
                return WalletScreenKt.v(
                        (WalletViewModel) this.firstArg,
                        (Function1) this.thirdArg,
                        (ss.a_2) this.secondArg,
                        this.changed,
                        composer,
                        intValue);
            case 9:
                composer = (Composer) a;
                intValue = (Integer) b;
                // Cases 9 and 10 share their first two arguments and differ only in the third: a
                // back-press dispatcher here and an ss.a_2 in case 10.
                OnBackPressedDispatcher onBackPressedDispatcher =
                        (OnBackPressedDispatcher) this.thirdArg;
                int changed9 = this.changed;
                return TopAppBarKt.l(
                        (c0_2) this.firstArg,
                        (KeyboardController) this.secondArg,
                        onBackPressedDispatcher,
                        changed9,
                        composer,
                        intValue);
            case 10:
                composer = (Composer) a;
                intValue = (Integer) b;
                ss.a_2 thirdArg6 = (ss.a_2) this.thirdArg;
                int changed10 = this.changed;
                return TopAppBarKt.i(
                        (c0_2) this.firstArg,
                        (KeyboardController) this.secondArg,
                        thirdArg6,
                        changed10,
                        composer,
                        intValue);
            case 12:
                composer = (Composer) a;
                intValue = (Integer) b;
                // As in branch 14, thirdArg is passed ahead of secondArg.
                return PaymentMethodScreenKt.a(
                        (PaymentMethodState) this.firstArg,
                        (Function1) this.thirdArg,
                        (ss.a_2) this.secondArg,
                        this.changed,
                        composer,
                        intValue);
            case 15:
                composer = (Composer) a;
                intValue = (Integer) b;
                ss.a_2 thirdArg7 = (ss.a_2) this.thirdArg;
                int changed15 = this.changed;
                // Both ss.a_2 values follow the wallet state in field order, unlike branch 13,
                // which swaps the two fields it forwards.
                return WalletScreenKt.f(
                        (WalletUiState) this.firstArg,
                        (ss.a_2) this.secondArg,
                        thirdArg7,
                        changed15,
                        composer,
                        intValue);
            case 16:
                composer = (Composer) a;
                intValue = (Integer) b;
                // The ManageActivity instance is the first argument, followed by the navigator and
                // the screen.
                return ManageActivity.j(
                        (ManageActivity) this.firstArg,
                        (ManageNavigator) this.secondArg,
                        (ManageNavigator.Screen) this.thirdArg,
                        this.changed,
                        composer,
                        intValue);
            case 21:
                composer = (Composer) a;
                intValue = (Integer) b;
                // Same shape as branch 22, except that thirdArg must hold a SEPA debit.
                return UpdatePaymentMethodUIKt.o(
                        (String) this.firstArg,
                        (String) this.secondArg,
                        (PaymentMethod.SepaDebit) this.thirdArg,
                        this.changed,
                        composer,
                        intValue);
            case 13:
                composer = (Composer) a;
                intValue = (Integer) b;
                // Both values are Function1, so only the field order tells them apart: thirdArg
                // goes first here.
                return WalletScreenKt.t(
                        (WalletUiState) this.firstArg,
                        (Function1) this.thirdArg,
                        (Function1) this.secondArg,
                        this.changed,
                        composer,
                        intValue);
            case 24:
                composer = (Composer) a;
                ((Integer) b).getClass();
                // Uses the same flag rule as branch 26 and the default, so changed = 2 passes
                // y_2.F(3).
                int changedFlags24 = y_2.F(this.changed | 1);
                o4_2 firstValue = (o4_2) this.firstArg;
                k1_2 stateDelegate = (k1_2) this.secondArg;
                o2.c_2 innerContent = (o2.c_2) this.thirdArg;
                // The flags are the last argument, and no separate Integer is passed, unlike the
                // branches that forward b.
                r0_2.d(firstValue, stateDelegate, innerContent, composer, changedFlags24);
                return e0_2.a;
            case 19:
                composer = (Composer) a;
                intValue = (Integer) b;
                // The displayable saved method comes first, then the two ss.a_2 values from
                // secondArg and thirdArg in field order.
                return RemovePaymentMethodDialogUIKt.a(
                        (DisplayableSavedPaymentMethod) this.firstArg,
                        (ss.a_2) this.secondArg,
                        (ss.a_2) this.thirdArg,
                        this.changed,
                        composer,
                        intValue);
            // Reached for any caseIndex outside 0 to 26, including negative values.
            default:
                composer = (Composer) a;
                ((Integer) b).getClass();
                int changedFlagsDefault = y_2.F(this.changed | 1);
                fg_2.b(
                        (f4_2) this.firstArg,
                        (o) this.secondArg,
                        (o2.c_2) this.thirdArg,
                        composer,
                        changedFlagsDefault);
                return e0_2.a;
        }
    }
}
