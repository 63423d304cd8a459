/*
 * Routes a view's focus changes to one of several static handlers, picked by the integer kind
 * fixed at construction, and passes along the stored target cast to the type that handler expects.
 * Kind 2 is handled inline: the target is read as an array of EditText fields, and the soft
 * keyboard is hidden once none of them holds focus. Any kind outside 0 through 8 falls through to
 * the StripeEditText handler.
 */
package com.lanlatia.android.ui.widget;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lanlatia.android.view.CountryAutoCompleteView;
import com.paypal.pyplcheckout.ui.utils.view.PayPalEditText;
import com.stripe.android.view.CardFormView;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CountryTextInputLayout;
import com.stripe.android.view.CvcEditText;
import com.stripe.android.view.ExpiryDateEditText;
import com.stripe.android.view.StripeEditText;

import compat.SystemServices;

import kotlin.jvm.functions.Function1;

public final class TaggedFocusListener implements View.OnFocusChangeListener {

    // Selects which handler receives focus changes for the given target.
    public final int kind;
    /**
     * Its runtime type must match kind: a Kotlin Function1 for 0, an EditText array for 2, and the
     * named view class for every other kind. Casts run only when focus changes, so a mismatch
     * surfaces then as a ClassCastException and not at construction.
     */
    public final Object target;

    public TaggedFocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            // The raw Function1 cast is unchecked against its generic types, so a function of the
            // wrong signature is not caught here.
            case 0: LanlatiaTextInputLayout.a((Function1) target, view, hasFocus); break;
            case 1: CountryAutoCompleteView.b((CountryAutoCompleteView) target, view, hasFocus); break;
            case 2: {
                // Hide the keyboard unless one of the fields still has focus.
                for (EditText field : (EditText[]) target) {
                    // The hasFocus argument is ignored for this kind and only the listed fields
                    // are checked. An empty array skips the loop and always hides the keyboard.
                    if (field.hasFocus()) return;
                }
                InputMethodManager imm =
                        SystemServices.get(view.getContext(), InputMethodManager.class);
                // The looked-up service is checked for null; when it is absent, nothing is hidden
                // and no error is raised.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                break;
            }
            case 3: PayPalEditText.a((PayPalEditText) target, view, hasFocus); break;
            case 4: CardFormView.e((CardFormView) target, view, hasFocus); break;
            case 5: CardNumberEditText.j((CardNumberEditText) target, view, hasFocus); break;
            case 6: CountryTextInputLayout.q((CountryTextInputLayout) target, view, hasFocus); break;
            case 7: CvcEditText.c((CvcEditText) target, view, hasFocus); break;
            case 8: ExpiryDateEditText.c((ExpiryDateEditText) target, view, hasFocus); break;
            // The default branch also catches any unexpected kind, such as 9 or -1. It sends that
            // kind to the StripeEditText handler, which fails with ClassCastException if the
            // target is another type.
            default: StripeEditText.b((StripeEditText) target, view, hasFocus); break;
        }
    }
}
