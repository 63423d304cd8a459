// Stand-in for Stripe's CardValidCallback (payments provider, not rebuilt): told whether the card input is valid and which fields are not.
package com.stripe.android.view;

import java.util.Set;

public interface CardValidCallback {
    void onInputChanged(boolean isValid, Set<?> invalidFields);
}
