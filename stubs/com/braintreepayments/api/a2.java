// Stand-in for Braintree's HTTP response callback (named a2 in the code): g gets the response body or the error.
package com.braintreepayments.api;

public interface a2 {
    void g(String responseBody, Exception httpError);
}
