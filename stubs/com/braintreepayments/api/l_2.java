// Stand-in for Braintree's 3-D Secure lookup listener (named l_2 in the code): a runs the lookup.
package com.braintreepayments.api;

public interface l_2 {
    void a(ThreeDSecureRequest request, String returnUrlScheme, d0_2 callback);
}
