// Stand-in for the Stripe Android SDK's ChallengeResult (a value the SDK emits).
package com.stripe.android.stripe3ds2.transaction;

public class ChallengeResult {
}
