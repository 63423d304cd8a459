// Stand-in for androidx.core's view-group sequences under an obfuscated name (core, an AAR); kind 7
// is the only one the code uses: a group's descendants, each before its own children.
package c1

import android.view.View
import android.view.ViewGroup

class t0_2(val group: ViewGroup, val kind: Int) : Sequence<View> {
    override fun iterator(): Iterator<View> = iterator {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            yield(child)
            if (child is ViewGroup) {
                yieldAll(t0_2(child, kind))
            }
        }
    }
}
