package layout

import node.ModifierNode

/** The last node of every modifier chain; it is of no kind. */
class TailNode : ModifierNode(0)
