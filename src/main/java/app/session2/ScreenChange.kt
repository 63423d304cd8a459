package app.session2

/** A completed screen change as the transition tracker receives it: the screen it changed to. */
typealias ScreenChange = ScreenInfo
