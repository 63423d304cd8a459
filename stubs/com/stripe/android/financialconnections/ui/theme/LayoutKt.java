// Stand-in for the Stripe Android SDK's financial connections LayoutKt (a layout block over a state).
package com.stripe.android.financialconnections.ui.theme;

import androidx.compose.runtime.v3_2;
import scopes.LayoutScope;

public final class LayoutKt {
    public static void a(v3_2<?> state, LayoutScope scope) {
    }
}
