package embedding

import android.content.Context
import android.view.KeyEvent
import android.widget.FrameLayout
import app.input2.KeyboardManager
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.editing.TextInputPlugin

/**
 * The view that shows the app: its key events go through its keyboard manager to the key
 * responders (and to the text input when none handles them); it holds the text input plugin.
 */
class Flags(context: Context, private val messenger: BinaryMessenger) : FrameLayout(context), KeyboardViewDelegate {
    @JvmField
    val textInputPlugin = TextInputPlugin(context)

    private val keyboardManager = KeyboardManager(this)

    init {
        isFocusable = true
    }

    fun getBinaryMessenger(): BinaryMessenger = messenger

    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        keyboardManager.handleKeyEvent(event) || super.dispatchKeyEvent(event)
}
