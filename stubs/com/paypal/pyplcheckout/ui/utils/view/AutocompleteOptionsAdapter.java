// Stand-in for the PayPal checkout SDK's AutocompleteOptionsAdapter.
package com.paypal.pyplcheckout.ui.utils.view;

public class AutocompleteOptionsAdapter {
    public static void a(com.paypal.pyplcheckout.ui.common.AutocompleteOption.Placeholder target, android.view.View view) {
        target.received = view;
    }
}
