package callbacks

import host.TextInputSessionHost

/** A callback bound to an owner; `kind` selects what it does. Kind 6 restarts the owner host's input. */
class HostCallback(@JvmField val owner: Any?, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            6 -> (owner as TextInputSessionHost).inputService.inputHandler.reset()
            else -> {}
        }
    }
}
