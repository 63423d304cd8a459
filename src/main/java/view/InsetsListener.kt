package view

import android.view.View

/** Applies window insets to a view, returning what is left. */
interface InsetsListener {
    fun onApplyInsets(view: View, insets: WindowInsetsState): WindowInsetsState
}
