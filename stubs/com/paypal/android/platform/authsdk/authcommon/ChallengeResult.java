// Stand-in for PayPal sign-in's challenge result: a completed challenge carries the user's tokens;
// a failed one its error, an unhandled one its challenge, a change of user the request id.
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

    public static final class Failed extends ChallengeResult {
        public final ChallengeError error;

        public Failed(ChallengeError error) {
            this.error = error;
        }
    }

    public static final class UnHandled extends ChallengeResult {
        public final Challenge challenge;
        public final Throwable reason;

        public UnHandled(Challenge challenge, Throwable reason) {
            this.challenge = challenge;
            this.reason = reason;
        }
    }

    public static final class ChangeUser extends ChallengeResult {
        public final String requestId;

        public ChangeUser(String requestId) {
            this.requestId = requestId;
        }
    }
}
