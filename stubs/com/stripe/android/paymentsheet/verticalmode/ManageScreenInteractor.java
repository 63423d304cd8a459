// Stand-in for the Stripe Android SDK's ManageScreenInteractor (its state).
package com.stripe.android.paymentsheet.verticalmode;

public interface ManageScreenInteractor {
    class State {
    }
}
