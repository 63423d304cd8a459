package sd

/** The install referrer's end-and-answer task, under the name PlatformBridge posts it by. */
typealias j_2 = app.bridge4.InstallReferrerDisconnectTask
