package common

import android.view.View

/** A view's key: its id, or null when it has none. */
object ViewKeys {
    @JvmStatic
    fun keyFor(view: View): Any? = if (view.id == View.NO_ID) null else view.id
}
