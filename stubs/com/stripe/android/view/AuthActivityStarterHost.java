// Stand-in for the Stripe Android SDK's AuthActivityStarterHost (the screen an authentication starts from).
package com.stripe.android.view;

public class AuthActivityStarterHost {
}
