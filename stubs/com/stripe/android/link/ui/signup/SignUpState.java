// Stand-in for the Stripe Android SDK's SignUpState (where a Link sign-up stands).
package com.stripe.android.link.ui.signup;

public class SignUpState {
}
