// Stand-in for Braintree's BraintreeException (named g0_2 in the code).
package com.braintreepayments.api;

public class g0_2 extends Exception {
    public g0_2(String message, Throwable cause) {
        super(message, cause);
    }
}
