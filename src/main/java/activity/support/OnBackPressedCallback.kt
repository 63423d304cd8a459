package activity.support

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A back-press handler registered with a dispatcher; [cancellables] undo its registrations and
 * [enabledChangedCallback] tells the dispatcher when it changes.
 */
open class OnBackPressedCallback {
    val cancellables = CopyOnWriteArrayList<Cancellable>()
    var enabledChangedCallback: (() -> Unit)? = null

    /** A back gesture in progress for this callback was cancelled. */
    open fun handleOnBackCancelled() {
    }

    fun removeCancellable(cancellable: Cancellable) {
        cancellables.remove(cancellable)
    }
}
