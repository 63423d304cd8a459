/*
 * Runs a login challenge as a resumable state machine. In state 0 it builds SplitLogin when the
 * auth provider reports LoggedIn, and PartnerAuthLLS otherwise, from the owner's requestId, host
 * and flowName, and hands it to the ChallengePresenter held in savedOwner.primary. State 1 resumes
 * with the ChallengeResult, which handleResult passes to the holder's handleChallengeResult, and
 * state 2 ends with Unit. invoke first builds a fresh copy through create, so every call starts at
 * state 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.auth.flow

import com.paypal.android.platform.authsdk.authcommon.Challenge
import com.paypal.android.platform.authsdk.authcommon.ChallengeResult
import com.paypal.android.platform.authsdk.authinterface.AuthenticationContext
import com.paypal.android.platform.authsdk.authinterface.AuthenticationState
import app.bridge2.TaggedHolder
import et.c0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class LoginChallengeCoroutine(val savedOwner: TaggedHolder, val owner: AuthChallengeManager, val host: String, val token: AuthenticationContext, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var state: Int = 0
    var savedOwnerRef: TaggedHolder? = null

    /**
     * Copies the constructor arguments into a new instance bound to completion; the incoming value
     * is not used.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val e = host
        val f = token
        return LoginChallengeCoroutine(savedOwner, owner, e, f, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value as c0_2, completion as Continuation<*>) as LoginChallengeCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val current = state
        val holder: TaggedHolder
        val resumed: Any?
        if (current != 0) {
            if (current != 1) {
                if (current != 2) {
                    // A state other than 0, 1 or 2 means the machine was resumed without ever
                    // being started.
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // State 2 is reached after handleChallengeResult resumes; a failure carried in
                // result is rethrown here, otherwise the run ends with Unit.
                result.getOrThrow()
                return Unit
            }
            holder = savedOwnerRef!!
            resumed = result.getOrThrow()
        } else {
            result.getOrThrow()
            holder = savedOwner
            val source = holder.primary as ChallengePresenter
            val flowName = token.flowName
            val authState = owner.authProvider.authState
            val loggedIn = AuthenticationState.LoggedIn
            val e = host
            // A logged-in user gets a split login; everyone else goes through partner auth
            val challenge = if (authState == loggedIn) {
                Challenge.SplitLogin(owner.requestId, e, flowName)
            } else {
                Challenge.PartnerAuthLLS(owner.requestId, e, flowName)
            }
            savedOwnerRef = holder
            // state becomes 1 and the holder is parked before presentChallenge, so a later resume
            // takes the branch that reads savedOwnerRef.
            state = 1
            val out = source.presentChallenge(challenge, this)
            if (out == suspended) {
                return suspended
            }
            resumed = out
        }
        return handleResult(holder, resumed, suspended)
    }

    private fun handleResult(holder: TaggedHolder, result: Any?, suspended: Any): Any? {
        val challengeResult = result as ChallengeResult
        // The parked holder is dropped and state moved to 2 before handleChallengeResult, so its
        // later resume finishes the coroutine.
        savedOwnerRef = null
        state = 2
        if (holder.handleChallengeResult(challengeResult, this) == suspended) {
            return suspended
        }
        return Unit
    }
}
