package app.ui

/** The legacy-draw capture's name for the pool's return callback of its bitmap. */
typealias UiTracker = CaptureOptions
