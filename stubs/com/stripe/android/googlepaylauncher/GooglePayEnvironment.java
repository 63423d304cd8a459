// Stand-in for the Stripe Android SDK's GooglePayEnvironment (the Google Pay environment).
package com.stripe.android.googlepaylauncher;

public class GooglePayEnvironment {
}
