package authrouting

import com.paypal.android.platform.authsdk.authcommon.Challenge

/** Presents a sign-in challenge and resumes with its ChallengeResult. */
interface ChallengeHandler {
    suspend fun handle(challenge: Challenge): Any?
}
