package app.semantics

/** The node semantics properties are set on. */
typealias SemanticsNode2 = androidx.compose.ui.semantics.SemanticsPropertyReceiver
