// Stand-in for the Stripe Android SDK's LinkActivityResult (a value the SDK emits).
package com.stripe.android.link;

public class LinkActivityResult {
}
