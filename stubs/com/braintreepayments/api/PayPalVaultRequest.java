// Stand-in for Braintree's PayPalVaultRequest.
package com.braintreepayments.api;

public class PayPalVaultRequest extends PayPalRequest {
}
