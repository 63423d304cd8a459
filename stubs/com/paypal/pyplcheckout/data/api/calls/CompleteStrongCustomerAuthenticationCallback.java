// Stand-in for the PayPal checkout SDK's CompleteStrongCustomerAuthenticationCallback.
package com.paypal.pyplcheckout.data.api.calls;

public class CompleteStrongCustomerAuthenticationCallback {
    /** How many posted completions have run. */
    public int completions;

    public static void b(CompleteStrongCustomerAuthenticationCallback target) {
        target.completions++;
    }
}
