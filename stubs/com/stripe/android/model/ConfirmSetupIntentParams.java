// Stand-in for the Stripe Android SDK's ConfirmSetupIntentParams (a setup intent's confirm parameters).
package com.stripe.android.model;

public class ConfirmSetupIntentParams {
}
