package navigation

/** The occlusion manager's name for the scanner that finds a view group's sensitive text fields. */
typealias LoadException = app.sensitive.SensitiveViewScanner
