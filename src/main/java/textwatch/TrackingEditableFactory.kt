package textwatch

import android.text.Editable
import emoji.SpannableBuilder

/**
 * The editable factory shared by every watched EditText: its editables are SpannableBuilders, so
 * emoji marks survive edits. One instance is made, under LOCK; watcherClass is the layout's change
 * watcher class when it could be loaded.
 */
class TrackingEditableFactory : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable = SpannableBuilder(source)

    companion object {
        @JvmField
        val LOCK = Any()

        @Volatile
        @JvmField
        var instance: TrackingEditableFactory? = null

        @JvmField
        var watcherClass: Class<*>? = null
    }
}
