package com.lorbelor;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanlatia.android.card.CardComponent;
import com.stripe.android.core.model.CountryCode;

/* The multi-line card form that the payments plugin shows; its focus reaches the card component. */
public class CardFormView extends LinearLayout {
    /** The card component that this form's events reach. */
    public final CardComponent component = CardFieldView.cardComponent();

    /** The billing country, which decides what the postal code field takes; null for none. */
    public CountryCode countryCode;

    public CardFormView(Context context) {
        super(context);
    }

    public CardFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A global layout pass. */
    public static void f(CardFormView view) {
        CardFieldView.relayout(view);
    }

    /** The postal code input filter, for the form's country. */
    public static CharSequence b(CardFormView view, CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return CardFieldView.h(view.countryCode, source, start, end, dest, dstart, dend);
    }

    /** The card number field's focus. */
    public static void h(CardFormView view, View field, boolean hasFocus) {
        view.component.onFieldFocusChange("CardNumber", hasFocus);
    }

    /** The expiry date field's focus. */
    public static void d(CardFormView view, View field, boolean hasFocus) {
        view.component.onFieldFocusChange("ExpiryDate", hasFocus);
    }

    /** The CVC field's focus. */
    public static void e(CardFormView view, View field, boolean hasFocus) {
        view.component.onFieldFocusChange("Cvc", hasFocus);
    }

    /** The postal code field's focus. */
    public static void c(CardFormView view, View field, boolean hasFocus) {
        view.component.onFieldFocusChange("PostalCode", hasFocus);
    }

    /** The posted layout pass that requestLayout asks for. */
    public static void a(CardFormView view) {
        CardFieldView.relayout(view);
    }

    /** Whether the card input is complete and valid, as the card widget last reported it. */
    public boolean cardValid;

    /** The card widget's validity report. */
    public static void g(CardFormView view, boolean isValid, java.util.Set<?> invalidFields) {
        view.cardValid = isValid;
    }
}
