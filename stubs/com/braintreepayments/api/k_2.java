// Stand-in for Braintree's ThreeDSecureClient (named k_2 in the code): holds its client.
package com.braintreepayments.api;

public class k_2 {
    public f0_2 c;
    /** The app's return URL scheme. */
    public Object b;
    /** The listener that runs the lookup once Cardinal's setup ends. */
    public Object d;

    public k_2(f0_2 braintreeClient) {
        this.c = braintreeClient;
    }
}
