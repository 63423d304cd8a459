// Stand-in for Braintree's ThreeDSecureRequest.
package com.braintreepayments.api;

public class ThreeDSecureRequest {
}
