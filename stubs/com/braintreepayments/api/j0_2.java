// Stand-in for Braintree's BrowserSwitchException (named j0_2 in the code).
package com.braintreepayments.api;

public class j0_2 extends Exception {
    public j0_2(String message) {
        super(message);
    }
}
