// Stand-in for the Stripe Android SDK's ManageActivity (the manage screen's composable block).
package com.stripe.android.paymentelement.embedded.manage;

import androidx.compose.runtime.StateDelegate;
import ui.UiScope;
import units.DensityInfo;

public class ManageActivity {
    public static Object p(DensityInfo density, StateDelegate state, UiScope scope) {
        return kotlin.Unit.INSTANCE;
    }
}
