// Stand-in for Braintree's 3-D Secure lookup callback (named d0_2 in the code).
package com.braintreepayments.api;

public class d0_2 {
    /** The last outcome: the lookup result, or the error that ended it. */
    public Object result;
    public Exception error;

    public void b(Object result, Exception error) {
        this.result = result;
        this.error = error;
    }
}
