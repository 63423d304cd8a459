// Stand-in for Braintree's ConfigurationCallback (named o in the code).
package com.braintreepayments.api;

public interface o {
    void i(s0 configuration, Exception exception);
}
