// Stand-in for Braintree's PayPalCheckoutRequest.
package com.braintreepayments.api;

public class PayPalCheckoutRequest extends PayPalRequest {
}
