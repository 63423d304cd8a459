// Stand-in for Braintree's ConfigurationException (named v0_2 in the code).
package com.braintreepayments.api;

public class v0_2 extends g0_2 {
    public v0_2(String message, Throwable cause) {
        super(message, cause);
    }
}
