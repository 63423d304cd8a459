package host

import android.view.View
import android.view.ViewGroup

/** Searches view trees. */
object ViewTraversal {
    /**
     * The first view of [root]'s tree, [root] included, that [predicate] matches, searching depth
     * first and leaving out the subtree of [skip]; null when none matches.
     */
    @JvmStatic
    fun findDescendant(root: View, predicate: (View) -> Boolean, skip: View?): View? {
        if (predicate(root)) {
            return root
        }
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                if (child !== skip) {
                    val found = findDescendant(child, predicate, null)
                    if (found != null) {
                        return found
                    }
                }
            }
        }
        return null
    }
}
