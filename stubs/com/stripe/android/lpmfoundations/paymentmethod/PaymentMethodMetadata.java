// Stand-in for the Stripe Android SDK's PaymentMethodMetadata (the payment methods' metadata).
package com.stripe.android.lpmfoundations.paymentmethod;

public class PaymentMethodMetadata {
}
