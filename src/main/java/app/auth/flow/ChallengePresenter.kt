package app.auth.flow

import app.bridge2.TaggedHolder
import authrouting.ChallengeHandler
import com.paypal.android.platform.authsdk.authcommon.Challenge
import com.paypal.android.platform.authsdk.authcommon.ChallengeResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The challenge router that a TaggedHolder of kind 1 keeps, under the name the login coroutine uses. */
typealias ChallengePresenter = ChallengeHandler

/** The router's suspending handle, called with the coroutine's own continuation. */
fun ChallengePresenter.presentChallenge(challenge: Challenge, continuation: Continuation<Any?>): Any? =
    suspend { handle(challenge) }.startCoroutineUninterceptedOrReturn(continuation)

/** TaggedHolder's suspending handleChallengeResult, called with the coroutine's own continuation. */
fun TaggedHolder.handleChallengeResult(result: ChallengeResult, continuation: Continuation<Any?>): Any? =
    suspend { handleChallengeResult(result) }.startCoroutineUninterceptedOrReturn(continuation)
