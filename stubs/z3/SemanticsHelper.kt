// Stand-in for Compose UI's semantics setters under their obfuscated name (z3): the index hands on to the node's traversal index.
package z3

import androidx.compose.ui.semantics.traversalIndex

object SemanticsHelper {
    @JvmStatic
    fun setIndex(node: SemanticsReceiver, index: Int) {
        node.traversalIndex = index.toFloat()
    }
}
