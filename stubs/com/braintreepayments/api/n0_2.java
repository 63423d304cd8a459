// Stand-in for Braintree's VenmoApi (named n0_2 in the code): holds the client its GraphQL calls go through.
package com.braintreepayments.api;

public class n0_2 {
    public final f0_2 a;

    public n0_2(f0_2 client) {
        this.a = client;
    }

    /** The HTTP client its requests go through (the settings handler's sendRequest). */
    public f0_2 b;
}
