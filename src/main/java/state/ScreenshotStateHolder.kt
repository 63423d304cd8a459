package state

/** The shared container's slot d under the occlusion manager's name: the screenshot source. */
typealias ScreenshotStateHolder = app.capture.ScreenshotSource
