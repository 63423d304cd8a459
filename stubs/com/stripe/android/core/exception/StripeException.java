// Stand-in for the Stripe SDK's base exception.
package com.stripe.android.core.exception;

public class StripeException extends Exception {
}
