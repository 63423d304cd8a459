// Stand-in for the Stripe Android SDK's ConsumerSession (a Link shopper's session).
package com.stripe.android.model;

public class ConsumerSession {
    private final String redactedFormattedPhoneNumber;

    public ConsumerSession(String redactedFormattedPhoneNumber) {
        this.redactedFormattedPhoneNumber = redactedFormattedPhoneNumber;
    }

    public String getRedactedFormattedPhoneNumber() {
        return redactedFormattedPhoneNumber;
    }
}
