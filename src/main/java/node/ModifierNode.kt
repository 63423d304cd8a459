package node

import layout.LayoutNode

/**
 * A node of a layout node's modifier chain. [kindSet] holds what it is (0x400 a focus target,
 * 0x1000 a focus event listener); [parent] is the next node toward the chain's head.
 */
open class ModifierNode(val kindSet: Int) {
    /** The layout node whose chain holds this node, while it is attached. */
    var layoutNode: LayoutNode? = null

    var parent: ModifierNode? = null

    /** The kinds of this node and of the nodes after it in the chain. */
    var aggregateChildKindSet: Int = kindSet

    val isAttached: Boolean
        get() = layoutNode != null

    /** The node that this node stands for: itself. */
    val node: ModifierNode
        get() = this
}
