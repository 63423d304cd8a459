// Stand-in for a Braintree callback that takes a result or an error (named u0_2 in the code).
package com.braintreepayments.api;

public interface u0_2 {
    void t(a0.f_2 result, g0_2 error);
}
