package z3

/** The node semantics properties are set on (app.semantics.SemanticsNode2). */
typealias SemanticsNode2 = app.semantics.SemanticsNode2
