package app.semantics

/** The node semantics properties are set on. */
typealias SemanticsReceiver = androidx.compose.ui.semantics.SemanticsPropertyReceiver
