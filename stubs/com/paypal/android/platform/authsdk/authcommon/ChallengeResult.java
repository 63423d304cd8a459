// Stand-in for PayPal sign-in's challenge result: a completed challenge carries the user's tokens.
package com.paypal.android.platform.authsdk.authcommon;

public abstract class ChallengeResult {
    public static final class Completed extends ChallengeResult {
        public final Tokens data;

        public Completed(Tokens data) {
            this.data = data;
        }
    }

    public static final class Tokens {
        public final String userAccessToken;
        public final String idToken;

        public Tokens(String userAccessToken, String idToken) {
            this.userAccessToken = userAccessToken;
            this.idToken = idToken;
        }
    }
}
