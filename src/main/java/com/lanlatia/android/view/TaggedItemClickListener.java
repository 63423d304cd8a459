/*
 * Forwards adapter item clicks to one of four static handlers, picked by the kind fixed at
 * construction, and casts the stored container to the view class that handler expects. Kind 0 goes
 * to CountryAutoCompleteView, 1 to PayPalEditText, 2 to CardBrandView, and any other value to
 * CountryTextInputLayout.
 */
package com.lanlatia.android.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.paypal.pyplcheckout.ui.utils.view.PayPalEditText;
import com.stripe.android.view.CardBrandView;
import com.stripe.android.view.CountryTextInputLayout;

public final class TaggedItemClickListener implements AdapterView.OnItemClickListener {

    // Selects which handler receives item clicks for the given container.
    public final int kind;
    /**
     * Must be an instance of the class matching kind. The cast happens only on a click, so a
     * mismatch shows up then as a ClassCastException.
     */
    public final ViewGroup container;

    public TaggedItemClickListener(ViewGroup container, int kind) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0: CountryAutoCompleteView.a((CountryAutoCompleteView) container, parent, view, position, id); break;
            case 1: PayPalEditText.c((PayPalEditText) container, parent, view, position, id); break;
            case 2: CardBrandView.b((CardBrandView) container, parent, view, position, id); break;
            default: CountryTextInputLayout.u((CountryTextInputLayout) container, parent, view, position, id); break;
        }
    }
}
