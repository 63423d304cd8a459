// Stand-in for Braintree's ThreeDSecureRequest.
package com.braintreepayments.api;

public class ThreeDSecureRequest {
    /** The requested 3-D Secure version ("1" or "2"). */
    public String g;
}
