// Stand-in for the Stripe Android SDK's ConfirmPaymentIntentParams (a payment intent's confirm parameters).
package com.stripe.android.model;

public class ConfirmPaymentIntentParams {
}
