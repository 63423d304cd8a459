package com.lorbelor;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lanlatia.android.card.CardComponent;
import com.lanlatia.android.core.ActionComponentProvider;
import com.lanlatia.android.core.Lanlatia;
import com.stripe.android.core.model.CountryCode;

/* The one-line card field that the payments plugin shows; its focus reaches the card component. */
public class CardFieldView extends FrameLayout {
    /** The card component that this field's events reach. */
    public final CardComponent component = cardComponent();

    public CardFieldView(Context context) {
        super(context);
    }

    public CardFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The card component that the SDK registered at start, or a new one when none is. */
    static CardComponent cardComponent() {
        ActionComponentProvider<?> provider = Lanlatia.getProvider("CARD");
        return (CardComponent) (provider != null ? provider : CardComponent.PROVIDER).get();
    }

    /**
     * Measures and lays the view out again at its current size: a host that lays out only its own
     * views leaves a native view's new children unplaced otherwise.
     */
    static void relayout(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(view.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(view.getHeight(), MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** A global layout pass. */
    public static void a(CardFieldView view) {
        relayout(view);
    }

    /** The card number field's focus. */
    public static void f(CardFieldView view, View field, boolean hasFocus) {
        view.component.onFieldFocusChange("CardNumber", hasFocus);
    }

    /** The expiry date field's focus. */
    public static void d(CardFieldView view, View field, boolean hasFocus) {
        view.component.onFieldFocusChange("ExpiryDate", hasFocus);
    }

    /** The CVC field's focus. */
    public static void g(CardFieldView view, View field, boolean hasFocus) {
        view.component.onFieldFocusChange("Cvc", hasFocus);
    }

    /** The postal code field's focus. */
    public static void b(CardFieldView view, View field, boolean hasFocus) {
        view.component.onFieldFocusChange("PostalCode", hasFocus);
    }

    /**
     * The postal code input filter: a US postal code takes digits only, others letters, digits,
     * spaces and hyphens. Returns null to keep the typed text, else the text without what is not
     * allowed.
     */
    public static CharSequence h(CountryCode country, CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean digitsOnly = country != null && "US".equals(country.getValue());
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isDigit(c) || !digitsOnly && (Character.isLetter(c) || c == ' ' || c == '-')) {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept.toString();
    }

    /** The posted layout pass that requestLayout asks for. */
    public static void c(CardFieldView view) {
        relayout(view);
    }

    /** Whether the card input is complete and valid, as the card widget last reported it. */
    public boolean cardValid;

    /** The card widget's validity report. */
    public static void e(CardFieldView view, boolean isValid, java.util.Set<?> invalidFields) {
        view.cardValid = isValid;
    }
}
