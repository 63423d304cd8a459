package host

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * The view that text input sessions run in, with the input service they share; its coroutine scope
 * lasts as long as its input session.
 */
class TextInputSessionHost(@JvmField val view: View, override val coroutineContext: CoroutineContext) : CoroutineScope {
    @JvmField
    val inputService = InputService(view)

    /** The session in progress and the input method that serves the view. */
    class InputService(view: View) {
        @JvmField
        val currentSession = AtomicReference<TextInputSession?>()

        @JvmField
        val inputHandler = InputHandler(view)
    }

    /** Talks to the input method on the view's behalf. */
    class InputHandler(private val view: View) {
        /** Makes the input method drop its connection to the view and ask for a new one. */
        fun reset() {
            val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            manager?.restartInput(view)
        }
    }
}
