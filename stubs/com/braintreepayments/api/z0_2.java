// Stand-in for a Braintree error callback (named z0_2 in the code).
package com.braintreepayments.api;

public interface z0_2 {
    void f(Exception error);
}
