package com.lanlatia.android.ui;

import android.content.DialogInterface;

import com.stripe.android.view.AlertDisplayer;

/**
 * Selector 0 routes clicks to LanlatiaActivity. Every other value goes to the AlertDisplayer
 * default handler, and both arguments pass through unchanged.
 */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int selector;

    public DialogClickDispatcher(int selector) {
        this.selector = selector;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.selector) {
            case 0:
                LanlatiaActivity.onDialogButtonClick(dialogInterface, which);
                return;
            default:
                AlertDisplayer.DefaultAlertDisplayer.a(dialogInterface, which);
                return;
        }
    }
}
