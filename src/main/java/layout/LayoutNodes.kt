package layout

import node.ModifierNode

/** Layout tree look-ups. */
object LayoutNodes {
    /** The layout node whose chain holds [node]; the node must be attached. */
    @JvmStatic
    fun requireLayoutNode(node: ModifierNode): LayoutNode =
        node.layoutNode ?: throw IllegalStateException("Cannot obtain node coordinator. Is the Modifier.Node attached?")
}
