// Stand-in for the Stripe Android SDK's TokenParams (a token's parameters).
package com.stripe.android.model;

public class TokenParams {
}
