// Stand-in for the PayPal checkout SDK's preset dialogs: a positive click runs the dialog's action
// and closes the dialog (a: leave, c: retry); a negative click closes it (d: cancel).
package com.paypal.pyplcheckout.ui.utils;

import callbacks.Action;

public final class DialogPresets {
    private DialogPresets() {
    }

    public static void a(Action action, DialogMaker dialog) {
        action.run();
        dialog.received = "leave";
    }

    public static void c(Action action, DialogMaker dialog) {
        action.run();
        dialog.received = "retry";
    }

    public static void d(DialogMaker dialog) {
        dialog.received = "cancel";
    }

    public static void b(DialogMaker dialog) {
        dialog.received = "cancel";
    }
}
