package app.auth

/** The sign-in tracker, under the name PlatformBridge's PayPal tracker hands events to. */
typealias PayPalEventTracker = AuthTracker
