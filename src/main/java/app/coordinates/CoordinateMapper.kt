package app.coordinates

/** The shared container's slot d read as the gesture coordinates' mapper: the screenshot source. */
typealias CoordinateMapper = app.capture.ScreenshotSource
