package util

/** The recorder's session folders, as the session registry names them. */
typealias StoragePaths = app.layout.SessionFiles
