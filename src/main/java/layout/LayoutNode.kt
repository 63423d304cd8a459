package layout

import node.ModifierNode

/** A node of the layout tree with its modifier chain ([nodes]) and the layout node it is placed in. */
class LayoutNode(private val parentNode: LayoutNode?, modifiers: List<ModifierNode>) {
    val nodes = NodeChain(this, modifiers)

    fun getParentNode(): LayoutNode? = parentNode

    /**
     * The modifier chain: the modifiers in order, then the tail [f]; [g] is its head. Each node's
     * parent is the one before it, and its aggregate kinds cover it and the nodes after it.
     */
    class NodeChain(layoutNode: LayoutNode, modifiers: List<ModifierNode>) {
        val f = TailNode()
        val g: ModifierNode

        init {
            var child: ModifierNode = f
            f.layoutNode = layoutNode
            for (node in modifiers.asReversed()) {
                node.layoutNode = layoutNode
                node.aggregateChildKindSet = node.kindSet or child.aggregateChildKindSet
                child.parent = node
                child = node
            }
            g = child
        }
    }
}
