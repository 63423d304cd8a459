package storage

/** The session folders, as the cancel gateway names them when it looks up a session's backend id. */
typealias ConsentSettings = app.layout.SessionFiles
