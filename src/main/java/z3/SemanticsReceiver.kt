package z3

/** The node semantics properties are set on (app.semantics.SemanticsReceiver). */
typealias SemanticsReceiver = app.semantics.SemanticsReceiver
