// Stand-in for the Stripe Android SDK's SignUpViewModel (its screen state updates).
package com.stripe.android.link.ui.signup;

import com.stripe.android.core.strings.ResolvableString;

public class SignUpViewModel {
    /** The screen state with its sign-up state set. */
    public static SignUpScreenState b(SignUpState signUpState, SignUpScreenState state) {
        return new SignUpScreenState(signUpState, state.errorMessage);
    }

    /** The screen state with its error message set. */
    public static SignUpScreenState a(ResolvableString errorMessage, SignUpScreenState state) {
        return new SignUpScreenState(state.signUpState, errorMessage);
    }
}
