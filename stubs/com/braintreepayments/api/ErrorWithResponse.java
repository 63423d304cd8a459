// Stand-in for Braintree's ErrorWithResponse: an HTTP status and its message (b).
package com.braintreepayments.api;

public class ErrorWithResponse extends Exception {
    public final int a;
    public final String b;

    public ErrorWithResponse(int statusCode, String message) {
        super(message);
        this.a = statusCode;
        this.b = message;
    }
}
