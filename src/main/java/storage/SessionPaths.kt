package storage

/** The session folders, as the video file lookup names them. */
typealias SessionPaths = app.layout.SessionFiles
