// Stand-in for a Braintree callback that takes a result or an error (named u0_2 in the code).
package com.braintreepayments.api;

public interface u0_2 {
    default void t(a0.PaymentStepResult result, g0_2 error) {
    }

    /** The configuration callback's role under this name (as o). */
    default void i(s0 configuration, Exception error) {
    }
}
