// Stand-in for Braintree's AppSwitchNotAvailableException (named m_2 in the code).
package com.braintreepayments.api;

public class m_2 extends Exception {
    public m_2(String message, Exception cause) {
        super(message, cause);
    }
}
