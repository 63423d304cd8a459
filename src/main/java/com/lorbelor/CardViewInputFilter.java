/*
 * Implements InputFilter by passing the standard filter arguments to one of two static handlers:
 * index 0 treats the stored object as a CountryCode for CardFieldView, any other index as the
 * CardFormView itself.
 */
package com.lorbelor;

import android.text.InputFilter;
import android.text.Spanned;

import com.stripe.android.core.model.CountryCode;

/* Input filter that delegates to the card view handler selected by index. */
public final class CardViewInputFilter implements InputFilter {
    public final int a;

    /**
     * Typed as Object because its meaning depends on the index; pairing the wrong object with an
     * index makes the cast in filter throw ClassCastException.
     */
    public final Object b;

    public CardViewInputFilter(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        switch (this.a) {
            case 0:
                return CardFieldView.h((CountryCode) this.b, charSequence, i, i2, spanned, i3, i4);
            default:
                return CardFormView.b((CardFormView) this.b, charSequence, i, i2, spanned, i3, i4);
        }
    }
}
