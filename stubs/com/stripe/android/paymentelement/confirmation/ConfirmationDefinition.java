// Stand-in for the Stripe Android SDK's ConfirmationDefinition (its parameters).
package com.stripe.android.paymentelement.confirmation;

public interface ConfirmationDefinition {
    final class Parameters {
    }
}
