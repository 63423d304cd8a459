// Stand-in for Braintree's HTTP request (named j3_2 in the code): d is its path.
package com.braintreepayments.api;

public class j3_2 {
    public String d;

    public j3_2(int kind) {
    }
}
