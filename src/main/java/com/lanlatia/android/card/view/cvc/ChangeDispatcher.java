/*
 * Routes a value emitted by a lifecycle-aware observable to one of many handlers, chosen by an
 * integer fixed when the observer is built. Each instance pairs one target object with one kind;
 * onChanged switches on that kind, casts the target and the emitted value to the types that case
 * expects, and calls a static handler with both. The state is set only in the constructor and
 * never changes, so an instance keeps forwarding to the same handler for as long as it stays
 * registered. A kind that does not match the target's type or the emitted value's type fails with
 * a ClassCastException only when a value arrives, not at registration.
 */
package com.lanlatia.android.card.view.cvc;

import androidx.lifecycle.Observer;

import com.lanlatia.android.core.LanlatiaPaymentStatus;
import com.paypal.android.platform.authsdk.captcha.analytics.CaptchaAnalyticsViewModel;
import com.paypal.android.platform.authsdk.captcha.ui.CaptchaChallengeFragment;
import com.paypal.android.platform.authsdk.captcha.ui.CaptchaEvent;
import com.paypal.android.platform.authsdk.otplogin.ui.error.OtpErrorFragment;
import com.paypal.android.platform.authsdk.otplogin.ui.error.OtpErrorViewModel;
import com.paypal.android.platform.authsdk.stepup.analytics.StepUpAnalyticsViewModel;
import com.paypal.android.platform.authsdk.stepup.ui.StepUpChallengeFragment;
import com.paypal.android.platform.authsdk.stepup.ui.StepUpEvent;
import com.paypal.pyplcheckout.common.events.model.ContingencyEventsModel;
import com.paypal.pyplcheckout.domain.debug.TransactionDetails;
import com.paypal.pyplcheckout.domain.userprofile.model.UserState;
import com.paypal.pyplcheckout.ui.feature.addcard.view.customview.PayPalAddCardBody;
import com.paypal.pyplcheckout.ui.feature.addcard.view.customview.PayPalAddCardHeader;
import com.paypal.pyplcheckout.ui.feature.addcard.view.customview.PayPalAddCardNoFIHeader;
import com.paypal.pyplcheckout.ui.feature.addcard.viewmodel.AddCardLoadingState;
import com.paypal.pyplcheckout.ui.feature.address.view.fragment.PYPLCountryPickerFragment;
import com.paypal.pyplcheckout.ui.feature.address.viewmodel.CountryPickerEvent;
import com.paypal.pyplcheckout.ui.feature.addressbook.AddressReviewState;
import com.paypal.pyplcheckout.ui.feature.addressbook.view.AddressRecommendationViewState;
import com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews.PayPalNewShippingAddressHeaderView;
import com.paypal.pyplcheckout.ui.feature.addressbook.view.fragments.PYPLAddressRecommendationFragment;
import com.paypal.pyplcheckout.ui.feature.addressbook.view.fragments.PYPLNewShippingAddressReviewFragment;
import com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.PayPalBillingAgreementsTermsBodyView;
import com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.PayPalBillingAgreementsTermsFooterLink;
import com.paypal.pyplcheckout.ui.feature.billingagreements.viewmodel.BaTermsFooterState;
import com.paypal.pyplcheckout.ui.feature.billingagreements.viewmodel.BaTermsState;
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalCryptoCurrencyConversionView;
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalExitLoadingSpinner;
import com.paypal.pyplcheckout.ui.feature.transactioninfo.customviews.PYPLTransactionDetailsView;
import com.paypal.pyplcheckout.ui.feature.userprofile.view.customviews.PayPalPoliciesView;
import com.paypal.pyplcheckout.ui.feature.userprofile.view.customviews.PayPalProfileHeaderView;
import com.paypal.pyplcheckout.ui.feature.userprofile.view.customviews.PayPalProfileInfoView;
import com.paypal.pyplcheckout.ui.utils.SingleLiveEvent;
import com.stripe.android.paymentsheet.verticalmode.d_2;

/**
 * The raw Observer type means onChanged takes a plain Object, so type checking happens only
 * through the casts inside each case.
 */
public final class ChangeDispatcher implements Observer
{
    /**
     * Selects the switch branch; 0 through 21 pick a named case and every other int, negatives
     * included, falls to the default branch.
     */
    public final int kind;
    /**
     * Receives every forwarded call; it must be an instance of the class the chosen kind casts it
     * to.
     */
    public final Object target;
    
    /**
     * Arguments come target first and kind second, the reverse of the field order, so a swapped
     * call still compiles but the int becomes the target.
     */
    public ChangeDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onChanged(final Object o) {
        // Casting null succeeds in Java, so a null emission is not stopped here and reaches the
        // selected handler as null.
        switch (this.kind) {
            case 0: {
                // For example, an instance built with kind 0 and a checkout activity target hands
                // each emitted payment status to that activity's static handler.
                PaymentCheckoutActivity.m((PaymentCheckoutActivity)this.target, (LanlatiaPaymentStatus)o);
                break;
            }
            case 1: {
                CaptchaAnalyticsViewModel.a((CaptchaAnalyticsViewModel)this.target, (CaptchaEvent)o);
                break;
            }
            case 2: {
                // Cases 2 and 5 take the same web view Result type, so that value can go to either
                // the captcha or the step-up fragment depending on the kind chosen.
                CaptchaChallengeFragment.u((CaptchaChallengeFragment)this.target, (com.paypal.android.platform.authsdk.authcommon.ui.webview.Result)o);
                break;
            }
            case 3: {
                OtpErrorFragment.q((OtpErrorFragment)this.target, (OtpErrorViewModel.OtpErrorViewState)o);
                break;
            }
            case 4: {
                StepUpAnalyticsViewModel.a((StepUpAnalyticsViewModel)this.target, (StepUpEvent)o);
                break;
            }
            case 5: {
                StepUpChallengeFragment.u((StepUpChallengeFragment)this.target, (com.paypal.android.platform.authsdk.authcommon.ui.webview.Result)o);
                break;
            }
            case 6: {
                // Cases 6 to 8 all expect AddCardLoadingState, so one source of that state can
                // feed the body and both header views through three instances that differ only in
                // kind.
                PayPalAddCardBody.b((PayPalAddCardBody)this.target, (AddCardLoadingState)o);
                break;
            }
            case 7: {
                PayPalAddCardHeader.a((PayPalAddCardHeader)this.target, (AddCardLoadingState)o);
                break;
            }
            case 8: {
                PayPalAddCardNoFIHeader.a((PayPalAddCardNoFIHeader)this.target, (AddCardLoadingState)o);
                break;
            }
            case 9: {
                // Here the emitted value must be a String; any other type fails in this cast.
                PayPalNewShippingAddressHeaderView.a((PayPalNewShippingAddressHeaderView)this.target, (String)o);
                break;
            }
            case 10: {
                PYPLAddressRecommendationFragment.t((PYPLAddressRecommendationFragment)this.target, (AddressRecommendationViewState)o);
                break;
            }
            case 11: {
                PYPLNewShippingAddressReviewFragment.s((PYPLNewShippingAddressReviewFragment)this.target, (AddressReviewState)o);
                break;
            }
            case 12: {
                PayPalBillingAgreementsTermsBodyView.a((PayPalBillingAgreementsTermsBodyView)this.target, (BaTermsState)o);
                break;
            }
            case 13: {
                PayPalBillingAgreementsTermsFooterLink.b((PayPalBillingAgreementsTermsFooterLink)this.target, (BaTermsFooterState)o);
                break;
            }
            case 14: {
                // The value is cast to the boxed Boolean, not unboxed, so a null emission passes
                // this line unchanged.
                PayPalCryptoCurrencyConversionView.e((PayPalCryptoCurrencyConversionView)this.target, (Boolean)o);
                break;
            }
            case 15: {
                PayPalExitLoadingSpinner.b((PayPalExitLoadingSpinner)this.target, (ContingencyEventsModel)o);
                break;
            }
            case 16: {
                // Cases 16 to 18 share the UserState type, letting one user-state source update
                // the policies, profile header and profile info views.
                PayPalPoliciesView.a((PayPalPoliciesView)this.target, (UserState)o);
                break;
            }
            case 17: {
                PayPalProfileHeaderView.a((PayPalProfileHeaderView)this.target, (UserState)o);
                break;
            }
            case 18: {
                PayPalProfileInfoView.a((PayPalProfileInfoView)this.target, (UserState)o);
                break;
            }
            case 19: {
                // Only this case passes the value without a cast, so any emitted type is accepted
                // here and type checking is left to the handler.
                SingleLiveEvent.a((SingleLiveEvent)this.target, o);
                break;
            }
            case 20: {
                PYPLCountryPickerFragment.q((PYPLCountryPickerFragment)this.target, (CountryPickerEvent)o);
                break;
            }
            case 21: {
                PYPLTransactionDetailsView.b((PYPLTransactionDetailsView)this.target, (TransactionDetails)o);
                break;
            }
            default: {
                ((d_2)this.target).invoke(o);
                break;
            }
        }
    }
}
