// Stand-in for the Stripe Android SDK's KeyboardControllerKt (only the keyboard effect the dispatcher calls; its value is not known).
package com.stripe.android.financialconnections.utils;

import android.view.View;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.StateDelegate;

public class KeyboardControllerKt {
    public static Object c(View view, StateDelegate state, DisposableEffectScope scope) {
        throw new UnsupportedOperationException("KeyboardControllerKt.c: not part of the stand-in");
    }
}
