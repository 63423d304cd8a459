// Stand-in for the Stripe Android SDK's PaymentMethodCreateParams (a payment method's create parameters).
package com.stripe.android.model;

public class PaymentMethodCreateParams {
}
