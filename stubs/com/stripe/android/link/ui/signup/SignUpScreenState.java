// Stand-in for the Stripe Android SDK's SignUpScreenState (the Link sign-up screen's state).
package com.stripe.android.link.ui.signup;

import com.stripe.android.core.strings.ResolvableString;

public class SignUpScreenState {
    public final SignUpState signUpState;
    public final ResolvableString errorMessage;

    public SignUpScreenState(SignUpState signUpState, ResolvableString errorMessage) {
        this.signUpState = signUpState;
        this.errorMessage = errorMessage;
    }
}
