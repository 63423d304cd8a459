package authflow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import auth.Token
import authrequest.AuthRequest

/**
 * The PayPal sign-in flow, a plain stand-in of the sign-in service: it moves between its states,
 * starts the sign-in activity with the request's URL, and completes its result with a token.
 */
class AuthFlow(@JvmField val context: Context, @JvmField val configuration: Configuration) {
    @JvmField
    val analytics = HashMap<String, Any?>()
    @JvmField
    var tokenSource: String? = null
    @JvmField
    var token: Token? = null
    @JvmField
    val result = FlowResult()
    @JvmField
    val launchState = State("launch")
    @JvmField
    val restoredState = State("restored")
    @JvmField
    val doneState = State("done")
    var state: State? = null
        private set

    fun enter(next: State) {
        state = next
    }

    fun startAuthorization(request: AuthRequest, intent: Intent, cancelIntent: Intent, options: Bundle?) {
        intent.putExtra("authUrl", request.url).putExtra("cancelIntent", cancelIntent)
        if (options != null) intent.putExtras(options)
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    class Configuration(@JvmField val authorizationUrl: String)

    class State(@JvmField val name: String)

    /** The flow's outcome: the token once it succeeded. */
    class FlowResult {
        var token: Token? = null
            private set

        fun completeWithSuccess(value: Token) {
            token = value
        }
    }
}
