// Stand-in for the Stripe Android SDK's SaveForFutureUseElementUIKt (the save-for-future-use checkbox's change block).
package com.stripe.android.ui.core.elements;

import androidx.compose.runtime.State;

public class SaveForFutureUseElementUIKt {
    public static Object b(SaveForFutureUseController controller, State enabled, boolean checked) {
        return kotlin.Unit.INSTANCE;
    }
}
