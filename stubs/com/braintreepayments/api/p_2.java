// Stand-in for Braintree's authorization error (named p_2 in the code).
package com.braintreepayments.api;

public class p_2 extends Exception {
    public p_2(String message) {
        super(message);
    }
}
