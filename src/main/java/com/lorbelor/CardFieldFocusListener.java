/*
 * Routes a view's focus change, with the owning CardFieldView, the view and its focus flag, to one
 * of four static CardFieldView handlers chosen by the index fixed at construction, so one class
 * can serve several fields.
 */
package com.lorbelor;

import android.view.View;

/* Forwards focus changes to the CardFieldView handler selected by index. */
public final class CardFieldFocusListener implements View.OnFocusChangeListener {
    public final int a;

    public final CardFieldView b;

    public CardFieldFocusListener(CardFieldView cardFieldView, int i) {
        this.a = i;
        this.b = cardFieldView;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int i = this.a;
        CardFieldView cardFieldView = this.b;
        // Indices 0, 1 and 2 each pick their own handler; any other value, negatives included,
        // takes the default branch instead of being rejected.
        switch (i) {
            case 0:
                CardFieldView.f(cardFieldView, view, z);
                break;
            case 1:
                CardFieldView.d(cardFieldView, view, z);
                break;
            case 2:
                CardFieldView.g(cardFieldView, view, z);
                break;
            default:
                CardFieldView.b(cardFieldView, view, z);
                break;
        }
    }
}
