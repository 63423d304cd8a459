package app.capture

import app.viewtree.ViewNode

/** A view root paired with its classified kind. */
data class ClassifiedViewRoot(
    val viewRootData: ViewNode,
    val kind: ViewRootKind
)
