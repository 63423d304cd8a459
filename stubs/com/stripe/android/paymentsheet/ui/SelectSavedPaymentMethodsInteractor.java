// Stand-in for the Stripe Android SDK's SelectSavedPaymentMethodsInteractor (its state).
package com.stripe.android.paymentsheet.ui;

public interface SelectSavedPaymentMethodsInteractor {
    class State {
    }
}
