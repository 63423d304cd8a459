package app.session2

/** The session filter criterion, as UploadHelper's filter parser names it. */
typealias Criterion = ConfigSource
