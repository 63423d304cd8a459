package app.bridge3

/** The pigeon registrar's instance manager, under the name the webview callbacks use. */
typealias CaptureConfig = InstanceManager
