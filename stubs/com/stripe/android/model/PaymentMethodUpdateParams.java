// Stand-in for the Stripe Android SDK's PaymentMethodUpdateParams (a payment method's update parameters).
package com.stripe.android.model;

public class PaymentMethodUpdateParams {
}
