// Stand-in for the Stripe Android SDK's StripeIntent (a payment or setup intent).
package com.stripe.android.model;

public class StripeIntent {
}
