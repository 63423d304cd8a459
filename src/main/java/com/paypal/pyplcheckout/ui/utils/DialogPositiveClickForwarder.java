/*
 * Sends a dialog's positive-button click, together with the stored Action, to one of two
 * DialogPresets handlers chosen by the index given at construction.
 */
package com.paypal.pyplcheckout.ui.utils;

import callbacks.Action;

/* Forwards a positive dialog click to the DialogPresets handler selected by index. */
public final class DialogPositiveClickForwarder implements DialogMaker.PositiveClickListener {
    public final int a;

    public final Action b;

    public DialogPositiveClickForwarder(Action action, int i) {
        this.a = i;
        this.b = action;
    }

    @Override // com.paypal.pyplcheckout.ui.utils.DialogMaker.PositiveClickListener
    public final void onPositiveClick(DialogMaker dialogMaker) {
        int i = this.a;
        Action action = this.b;
        // Only 0 has its own branch; any non-zero index, including negatives, takes the default
        // handler.
        switch (i) {
            case 0:
                DialogPresets.c(action, dialogMaker);
                break;
            default:
                DialogPresets.a(action, dialogMaker);
                break;
        }
    }
}
