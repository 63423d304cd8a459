// Stand-in for the Stripe Android SDK's NetworkingLinkLoginWarmupScreenKt (the warm-up screen's semantics block).
package com.stripe.android.financialconnections.features.networkinglinkloginwarmup;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class NetworkingLinkLoginWarmupScreenKt {
    public static void k(NetworkingLinkLoginWarmupState state, SemanticsPropertyReceiver receiver) {
    }
}
