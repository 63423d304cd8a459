package app.layout

/** The recorder's session folders, as the debug-log upload names them. */
typealias LayoutDirs = SessionFiles
