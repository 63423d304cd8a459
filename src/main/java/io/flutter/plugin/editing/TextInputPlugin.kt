package io.flutter.plugin.editing

import android.content.Context
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager

/** The text input plugin: [b] the input method manager, [j] the focused field's connection. */
class TextInputPlugin(context: Context) {
    @JvmField
    val b: InputMethodManager = context.getSystemService(InputMethodManager::class.java)!!

    @JvmField
    var j: InputConnection? = null
}
