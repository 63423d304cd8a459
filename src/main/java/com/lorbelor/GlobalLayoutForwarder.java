/*
 * Dispatches a global layout callback to a per-index static handler, casting the stored ViewGroup
 * to the matching type: CardFieldView for 0, CardFormView for 1, GooglePayButtonView for 2 and
 * AndroidComposeView for any other value.
 */
package com.lorbelor;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

/* Forwards global layout callbacks to the view handler selected by index. */
public final class GlobalLayoutForwarder implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int a;

    /**
     * Held as the shared ViewGroup supertype so one field fits all four targets; the caller must
     * pair each index with a view of the matching class, or the cast in onGlobalLayout throws.
     */
    public final ViewGroup b;

    public GlobalLayoutForwarder(ViewGroup viewGroup, int i) {
        this.a = i;
        this.b = viewGroup;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int i = this.a;
        ViewGroup viewGroup = this.b;
        switch (i) {
            case 0:
                CardFieldView.a((CardFieldView) viewGroup);
                break;
            case 1:
                CardFormView.f((CardFormView) viewGroup);
                break;
            case 2:
                GooglePayButtonView.c((GooglePayButtonView) viewGroup);
                break;
            default:
                AndroidComposeView.$r8$lambda$ef6seb1_R1IiqopSXnHvptEwlDE((AndroidComposeView) viewGroup);
                break;
        }
    }
}
