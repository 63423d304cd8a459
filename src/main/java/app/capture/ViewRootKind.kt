package app.capture

/** The kind a view root is classified as. */
typealias ViewRootKind = WindowLayer
