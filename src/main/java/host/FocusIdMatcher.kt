package host

import android.view.View

/** Matches a view by id; `kind` 1 is the next-focus-forward id of the view focus moves from. */
class FocusIdMatcher(@JvmField val id: Int, @JvmField val kind: Int) : (View) -> Boolean {
    override fun invoke(view: View): Boolean = view.id == id
}
