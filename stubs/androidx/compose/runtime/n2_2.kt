// Stand-in for Compose runtime's Recomposer internals (named n2_2 in the code): its lock, effect job, state and close cause.
package androidx.compose.runtime

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

class n2_2 {
    /** The lock that guards the fields below. */
    @JvmField
    val b_3 = Any()

    /** The effect job the recomposer runs in, null once it is gone. */
    @JvmField
    var c: EffectJob? = null

    /** The recomposer's state. */
    @JvmField
    val t = StateFlow(RecomposerState.Inactive)

    /** The continuation waiting for work, dropped on shutdown. */
    @JvmField
    var q: Any? = null

    /** The cause the recomposer closed with. */
    @JvmField
    var d: Throwable? = null

    class EffectJob(@JvmField val job: Job) {
        fun cancel(cause: CancellationException) {
            job.cancel(cause)
        }

        fun onCompletion(handler: (Throwable?) -> Any?) {
            job.invokeOnCompletion { handler(it) }
        }
    }

    class StateFlow(initial: RecomposerState) {
        @JvmField
        val flow = MutableStateFlow(initial)

        fun i(value: RecomposerState) {
            flow.value = value
        }

        fun setValue(value: RecomposerState) {
            i(value)
        }
    }
}
