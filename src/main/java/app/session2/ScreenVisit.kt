package app.session2

/** A screen the tagging coordinator tagged, as the timeline records it. */
typealias ScreenVisit = ScreenInfo
