package callbacks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * A callback bound to an owner; `kind` selects what it does. Kind 6 runs once all the connections
 * of a text input session are closed: it ends the owner host's input session (its coroutine scope).
 */
class HostCallback(@JvmField val owner: Any?, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            6 -> (owner as CoroutineScope).cancel()
            else -> throw IllegalStateException("HostCallback kind $kind")
        }
    }
}
