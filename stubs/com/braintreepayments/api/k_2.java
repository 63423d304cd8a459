// Stand-in for Braintree's ThreeDSecureClient (named k_2 in the code): holds its client.
package com.braintreepayments.api;

public class k_2 {
    public f0_2 c;

    public k_2(f0_2 braintreeClient) {
        this.c = braintreeClient;
    }
}
