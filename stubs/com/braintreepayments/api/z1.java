// Stand-in for the exception the code names z1: an operation that was cancelled.
package com.braintreepayments.api;

public class z1 extends Exception {
    public z1(String message, int kind) {
        super(message);
    }

    public z1(String message, Throwable cause) {
        super(message, cause);
    }
}
