// Stand-in for Braintree's PayPalRequest.
package com.braintreepayments.api;

public class PayPalRequest {
}
