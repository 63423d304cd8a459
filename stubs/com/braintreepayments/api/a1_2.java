// Stand-in for Braintree's ThreeDSecureResultCallback (named a1_2 in the code).
package com.braintreepayments.api;

public interface a1_2 {
    void b(ThreeDSecureResult result, Exception error);
}
