// Stand-in for the Stripe Android SDK's NetworkingLinkLoginWarmupState (the Link login warm-up screen's state).
package com.stripe.android.financialconnections.features.networkinglinkloginwarmup;

public class NetworkingLinkLoginWarmupState {
}
