// Stand-in for the PayPal checkout SDK's AutocompleteOption (only its placeholder option).
package com.paypal.pyplcheckout.ui.common;

public class AutocompleteOption {
    public static final class Placeholder {
        public Object received;
    }
}
