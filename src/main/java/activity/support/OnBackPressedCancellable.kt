package activity.support

import androidx.activity.OnBackPressedDispatcher

/**
 * Cancellable that detaches [onBackPressedCallback] from [dispatcher].
 *
 * @property dispatcher Dispatcher containing the [OnBackPressedCallback]
 * @property onBackPressedCallback Callback to cancel when [cancel] is called
 */
class OnBackPressedCancellable(
    val dispatcher: OnBackPressedDispatcher,
    val onBackPressedCallback: OnBackPressedCallback
) : Cancellable {
    /**
     * The registry entry is removed before any cancel notification, and this cancellable is
     * unhooked before the enabled-changed hook fires its final time and is cleared.
     */
    override fun cancel() {
        dispatcher.b.remove(onBackPressedCallback)
        // Only a callback currently held in c receives handleOnBackCancelled, and c is cleared
        // afterwards.
        if (dispatcher.c == onBackPressedCallback) {
            onBackPressedCallback.handleOnBackCancelled()
            dispatcher.c = null
        }
        onBackPressedCallback.removeCancellable(this)
        onBackPressedCallback.enabledChangedCallback?.invoke()
        onBackPressedCallback.enabledChangedCallback = null
    }
}
