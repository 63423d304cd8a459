/*
 * Routes a view click to one of many handlers, selected by an integer chosen when the listener is
 * created. Each instance holds one target and one kind; onClick switches on the kind, casts the
 * target to the type that case expects, and usually passes the target and the clicked view to a
 * static method on that type. Two branches run their logic inline instead: one toggles a selection
 * mode on its target, and one sends a named message through the target's channel field. Because
 * kind and target are final, one listener always routes to the same handler, and a mismatched
 * target is caught only on the first click.
 */
package com.lanlatia.android.card.view.cvc;

import com.lanlatia.android.core.extension.OnSingleClickListener;
import com.lanlatia.android.view.LanlatiaAddPaymentDialog;
import com.lanlatia.android.view.PaymentShippingActivity;
import com.google.android.material.datepicker.t_2;
import com.paypal.pyplcheckout.ui.feature.transactioninfo.customviews.PYPLTransactionDetailsView;

import button.PressableButton;

import config.ConfigExtractorFactory;

public final class ClickDispatcher implements android.view.View.OnClickListener
{
    /**
     * Values 0 through 27 select a named case and any other int, negatives included, goes to the
     * default branch.
     */
    public final int kind;
    /**
     * Its runtime class must match the cast made by the selected case, or the click throws
     * ClassCastException.
     */
    public final java.lang.Object target;
    
    /**
     * The constructor validates nothing, so a wrong kind or target is not detected until a click
     * arrives.
     */
    public ClickDispatcher(final java.lang.Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onClick(final android.view.View view) {
        switch (this.kind) {
            case 0: {
                PaymentCheckoutActivity.l((PaymentCheckoutActivity)this.target, view);
                break;
            }
            case 1: {
                // Here the target is a one-argument Kotlin function, not a view or screen, and it
                // is handed to the helper together with the clicked view.
                OnSingleClickListener.a((kotlin.jvm.functions.Function1)this.target, view);
                break;
            }
            case 2: {
                LanlatiaAddPaymentDialog.e((LanlatiaAddPaymentDialog)this.target, view);
                break;
            }
            case 3: {
                PaymentShippingActivity.l((PaymentShippingActivity)this.target, view);
                break;
            }
            case 4: {
                com.facebook.internal.WebDialog.c((com.facebook.internal.WebDialog)this.target, view);
                break;
            }
            case 5: {
                com.facebook.login.DeviceAuthDialog.u((com.facebook.login.DeviceAuthDialog)this.target, view);
                break;
            }
            case 6: {
                com.facebook.login.widget.ToolTipPopup.a((com.facebook.login.widget.ToolTipPopup)this.target, view);
                break;
            }
            case 7: {
                final t_2 picker = (t_2)this.target;
                // B's enabled state is taken from r().U() before the toggle and the mode change,
                // so it reflects the state before this click.
                picker.B.setEnabled(picker.r().U());
                picker.z.toggle();
                int mode;
                // Only a current value of exactly 1 yields 0; any other value, such as 0 or 2,
                // becomes 1, so the field always ends up as 0 or 1 after this branch.
                if (picker.o == 1) {
                    mode = 0;
                }
                else {
                    mode = 1;
                }
                // The new mode is stored before v and u are called, so any read of o inside those
                // calls sees the updated value.
                picker.o = mode;
                // v receives the toggled z, so it works on the state that toggle just produced.
                picker.v(picker.z);
                picker.u();
                break;
            }
            case 8: {
                com.paypal.android.platform.authsdk.otplogin.ui.error.OtpErrorFragment.r((com.paypal.android.platform.authsdk.otplogin.ui.error.OtpErrorFragment)this.target, view);
                break;
            }
            case 9: {
                com.paypal.checkout.paymentbutton.PaymentButton.a((com.paypal.checkout.paymentbutton.PaymentButton)this.target, view);
                break;
            }
            case 10: {
                com.paypal.pyplcheckout.ui.feature.addcard.view.customview.PayPalAddCardBody.a((com.paypal.pyplcheckout.ui.feature.addcard.view.customview.PayPalAddCardBody)this.target, view);
                break;
            }
            case 11: {
                com.paypal.pyplcheckout.ui.feature.addcard.view.customview.PayPalAddCardHeader.b((com.paypal.pyplcheckout.ui.feature.addcard.view.customview.PayPalAddCardHeader)this.target, view);
                break;
            }
            case 12: {
                com.paypal.pyplcheckout.ui.feature.addcard.view.customview.PayPalAddCardNoFIHeader.b((com.paypal.pyplcheckout.ui.feature.addcard.view.customview.PayPalAddCardNoFIHeader)this.target, view);
                break;
            }
            case 13: {
                com.paypal.pyplcheckout.ui.feature.address.view.customview.PayPalCountryPickerHeader.a((com.paypal.pyplcheckout.ui.feature.address.view.customview.PayPalCountryPickerHeader)this.target, view);
                break;
            }
            case 14: {
                com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews.PayPalAddressBookInfoView.e((com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews.PayPalAddressBookInfoView)this.target, view);
                break;
            }
            case 15: {
                com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews.PayPalNewShippingAddressReviewView.k((com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews.PayPalNewShippingAddressReviewView)this.target, view);
                break;
            }
            case 16: {
                com.paypal.pyplcheckout.ui.feature.auth.NativeAuthParentFragment.r((com.paypal.pyplcheckout.ui.feature.auth.NativeAuthParentFragment)this.target, view);
                break;
            }
            case 17: {
                com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.PayPalBillingAgreementsInfoHeader.a((com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.PayPalBillingAgreementsInfoHeader)this.target, view);
                break;
            }
            case 18: {
                com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.PayPalBillingAgreementsTermsHeaderView.a((com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.PayPalBillingAgreementsTermsHeaderView)this.target, view);
                break;
            }
            case 19: {
                com.paypal.pyplcheckout.ui.feature.home.customviews.LinkTextView.e((com.paypal.pyplcheckout.ui.feature.home.customviews.LinkTextView)this.target, view);
                break;
            }
            case 20: {
                // The static handler is defined on a separately named class, while the target
                // itself is cast to the button type.
                com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalContinueButton$initEvents$4.a((com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalContinueButton)this.target, view);
                break;
            }
            case 21: {
                com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalCryptoCurrencyConversionView.h((com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalCryptoCurrencyConversionView)this.target, view);
                break;
            }
            case 22: {
                com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalPoliciesAndRightsLinkView.i((com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalPoliciesAndRightsLinkView)this.target, view);
                break;
            }
            case 23: {
                com.paypal.pyplcheckout.ui.utils.DialogMaker.t((com.paypal.pyplcheckout.ui.utils.DialogMaker)this.target, view);
                break;
            }
            case 24: {
                // The target is cast to a placeholder option, not to the adapter whose static
                // method receives it, so listeners of this kind are tied to the option and not to
                // the adapter.
                com.paypal.pyplcheckout.ui.utils.view.AutocompleteOptionsAdapter.a((com.paypal.pyplcheckout.ui.common.AutocompleteOption.Placeholder)this.target, view);
                break;
            }
            case 25: {
                com.lorbelor.GooglePayButtonView.b((com.lorbelor.GooglePayButtonView)this.target, view);
                break;
            }
            case 26: {
                com.stripe.android.view.CardBrandView.a((com.stripe.android.view.CardBrandView)this.target, view);
                break;
            }
            case 27: {
                ((ConfigExtractorFactory)((PressableButton)this.target).channel).send("onPressed", null, null);
                break;
            }
            default: {
                // Also catches any kind above 27 or below 0, so a mistyped kind reaches this
                // branch and then fails the cast unless the target is a transaction details view.
                PYPLTransactionDetailsView.a((PYPLTransactionDetailsView)this.target, view);
                break;
            }
        }
    }
}
