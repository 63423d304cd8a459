// Stand-in for Braintree's token provider over its owner (named u_2 in the code).
package com.braintreepayments.api;

public class u_2 {
    public final Object owner;

    public u_2(Object owner) {
        this.owner = owner;
    }

    /** As a configuration callback: the configuration, or the error, handed on to the owner. */
    public void b(s0 configuration, Exception error) {
        if (owner instanceof o) {
            ((o) owner).i(configuration, error);
        }
    }
}
