/*
 * Sends a view's focus change, together with the owning CardFormView, to one of four static
 * CardFormView handlers picked by the index given at construction; one class thus stands in for
 * several listeners.
 */
package com.lorbelor;

import android.view.View;

/* Forwards focus changes to the CardFormView handler selected by index. */
public final class CardFormFocusListener implements View.OnFocusChangeListener {
    public final int a;

    public final CardFormView b;

    public CardFormFocusListener(CardFormView cardFormView, int i) {
        this.a = i;
        this.b = cardFormView;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int i = this.a;
        CardFormView cardFormView = this.b;
        // Only 0, 1 and 2 have dedicated branches; every other index, including negatives, reaches
        // the default handler, so a bad index still calls something rather than failing.
        switch (i) {
            case 0:
                CardFormView.h(cardFormView, view, z);
                break;
            case 1:
                CardFormView.d(cardFormView, view, z);
                break;
            case 2:
                CardFormView.e(cardFormView, view, z);
                break;
            default:
                CardFormView.c(cardFormView, view, z);
                break;
        }
    }
}
