// Stand-in for the Stripe Android SDK's ConfirmVerification (its one-time-password error).
package com.stripe.android.financialconnections.domain;

public class ConfirmVerification {
    public static class OTPError {
    }
}
