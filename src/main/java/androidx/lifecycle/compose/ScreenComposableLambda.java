/*
 * Packs up to three object arguments and two ints into one ComposableContent so that one of
 * fifteen screen composables can be called later with the composer and changed value. dispatchCase
 * picks the target in invoke: 0 through 13 each name one composable, and any other value reaches
 * LinkMenuKt.a. The object fields are untyped and cast per case, so whoever builds the instance
 * must store the types the chosen case expects; a mismatch shows up only as a ClassCastException
 * inside invoke, not at construction.
 */
package androidx.lifecycle.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.stripe.android.financialconnections.features.generic.GenericScreenKt;
import com.stripe.android.financialconnections.features.institutionpicker.InstitutionPickerScreenKt;
import com.stripe.android.financialconnections.features.success.SuccessContentKt;
import com.stripe.android.financialconnections.ui.TextResource;
import com.stripe.android.link.ui.ErrorTextKt;
import com.stripe.android.link.ui.ErrorTextStyle;
import com.stripe.android.link.ui.menu.LinkMenuKt;
import com.stripe.android.link.ui.wallet.PaymentDetailsKt;
import com.stripe.android.model.ConsumerPaymentDetails;
import com.stripe.android.paymentelement.embedded.form.FormActivityStateHelper;
import com.stripe.android.paymentelement.embedded.form.FormActivityUIKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationFormKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationViewState;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingUiState;
import com.stripe.android.paymentsheet.ui.PaymentMethodIconKt;
import com.stripe.android.paymentsheet.ui.SavedPaymentMethodTabKt;
import com.stripe.android.uicore.elements.CenteredTextLayoutKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

import icon.PaymentIconSource;

import lambdas.Callback;
import lambdas.ComposableContent;

import policies.DefaultPolicies;

import saveable.SaveableRegistry;

import unnamed.FinancialConnectionsGenericInfoScreen;

public final class ScreenComposableLambda implements ComposableContent {
   // Selects which screen composable this lambda calls.
   public final int dispatchCase;
   /**
    * Passed as the int just before flags in every case except 11, where it is passed first, ahead
    * of the icon source.
    */
   public final int bits;
   /**
    * Its type depends on dispatchCase: for example a Lifecycle.Event in case 0, a Modifier in case
    * 3 and the default case, a PaymentIconSource in case 11.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * Passed immediately before the composer in every case.
    */
   public final int flags;

   /**
    * Each case casts composerArg to Composer and changedArg to Integer, then casts first, second
    * and third to that case's types. Field order is not always argument order: cases 8, 10 and 12
    * pass third before second.
    */
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.dispatchCase) {
         case 0: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            // The only case that calls back into LifecycleEffectKt, here with an event, an owner
            // and a Callback rather than content.
            return LifecycleEffectKt.i((Lifecycle.Event)this.first, (LifecycleOwner)this.second, (Callback)this.third, this.bits, this.flags, composer, changed);
         }
         case 1: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            FinancialConnectionsGenericInfoScreen.Header header = (FinancialConnectionsGenericInfoScreen.Header)this.first;
            Function1 onClick = (Function1)this.second;
            return GenericScreenKt.b(header, onClick, (Modifier)this.third, this.bits, this.flags, composer, changed);
         }
         case 2: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            FinancialConnectionsGenericInfoScreen.Body body = (FinancialConnectionsGenericInfoScreen.Body)this.first;
            Function1 onClick = (Function1)this.third;
            return GenericScreenKt.a(body, (Modifier)this.second, onClick, this.bits, this.flags, composer, changed);
         }
         case 3: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            return InstitutionPickerScreenKt.q((Modifier)this.first, (Boolean)this.second, (Callback)this.third, this.bits, this.flags, composer, changed);
         }
         case 4: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            return SuccessContentKt.q((TextResource)this.first, (TextResource)this.second, (Modifier)this.third, this.bits, this.flags, composer, changed);
         }
         case 5: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            String text = (String)this.first;
            return ErrorTextKt.a(text, (Modifier)this.second, (ErrorTextStyle)this.third, this.bits, this.flags, composer, changed);
         }
         case 6: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            DefaultPolicies policies = (DefaultPolicies)this.first;
            ConsumerPaymentDetails.PaymentDetails paymentDetails = (ConsumerPaymentDetails.PaymentDetails)this.third;
            return PaymentDetailsKt.d(policies, (Modifier)this.second, paymentDetails, this.bits, this.flags, composer, changed);
         }
         case 7: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            return PaymentDetailsKt.c((DefaultPolicies)this.first, (Modifier)this.second, (ConsumerPaymentDetails.BankAccount)this.third, this.bits, this.flags, composer, changed);
         }
         case 8: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            FormActivityStateHelper.State state = (FormActivityStateHelper.State)this.first;
            Callback callback = (Callback)this.second;
            // third goes before second, so the Callback stored in third becomes the second
            // argument; storing the two callbacks the other way round would swap them silently,
            // since both casts to Callback succeed.
            return FormActivityUIKt.b(state, (Callback)this.third, callback, this.bits, this.flags, composer, changed);
         }
         case 9: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            BacsMandateConfirmationViewState viewState = (BacsMandateConfirmationViewState)this.first;
            Function1 onViewAction = (Function1)this.second;
            return BacsMandateConfirmationFormKt.c(viewState, onViewAction, (Modifier)this.third, this.bits, this.flags, composer, changed);
         }
         case 10: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            // Also third before second: third is cast to Callback and second to Modifier.
            return PollingScreenKt.g((PollingUiState)this.first, (Callback)this.third, (Modifier)this.second, this.bits, this.flags, composer, changed);
         }
         case 11: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            SaveableRegistry registry = (SaveableRegistry)this.second;
            Modifier modifier = (Modifier)this.third;
            // bits leads the argument list instead of following the objects; the third constructor
            // fixes dispatchCase to 11 for this layout.
            return PaymentMethodIconKt.a(this.bits, (PaymentIconSource)this.first, registry, modifier, this.flags, composer, changed);
         }
         case 12: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            // Same third-before-second order as case 10.
            return SavedPaymentMethodTabKt.a((String)this.first, (Callback)this.third, (Modifier)this.second, this.bits, this.flags, composer, changed);
         }
         case 13: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            ComposableContent title = (ComposableContent)this.first;
            ComposableContent subtitle = (ComposableContent)this.second;
            return CenteredTextLayoutKt.a(title, subtitle, (Modifier)this.third, this.bits, this.flags, composer, changed);
         }
         // Reached by dispatchCase 14 or any value outside 0 to 13, including negatives; first is
         // read as a Modifier here.
         default: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            List items = (List)this.second;
            Function1 onItemPress = (Function1)this.third;
            return LinkMenuKt.a((Modifier)this.first, items, onItemPress, this.bits, this.flags, composer, changed);
         }
      }
   }

   /**
    * General constructor: each argument goes to the field of the same name.
    */
   public ScreenComposableLambda(Object first, Object second, Object third, int bits, int flags, int dispatchCase) {
      this.dispatchCase = dispatchCase;
      this.first = first;
      this.second = second;
      this.third = third;
      this.bits = bits;
      this.flags = flags;
   }

   /**
    * Takes third as the second parameter and second as the third, so a call site lists the
    * Callback in the middle slot, the same position it takes in the calls of cases 8, 10 and 12;
    * typing it as Callback makes a non-Callback there a compile error.
    */
   public ScreenComposableLambda(Object first, Callback third, Object second, int bits, int flags, int dispatchCase) {
      this.dispatchCase = dispatchCase;
      this.first = first;
      this.third = third;
      this.second = second;
      this.bits = bits;
      this.flags = flags;
   }

   /**
    * Always yields case 11, and its typed parameters match the casts that case performs on first,
    * second and third.
    */
   public ScreenComposableLambda(int bits, PaymentIconSource first, SaveableRegistry second, Modifier third, int flags) {
      this.dispatchCase = 11;
      this.bits = bits;
      this.first = first;
      this.second = second;
      this.third = third;
      this.flags = flags;
   }
}
