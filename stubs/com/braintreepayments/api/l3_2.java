// Stand-in for Braintree's HTTP response callback as the request sender takes it (named l3_2 in the code).
package com.braintreepayments.api;

public interface l3_2 {
}
