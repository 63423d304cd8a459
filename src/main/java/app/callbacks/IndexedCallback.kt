package app.callbacks

/** The recorder's (target, kind) holder under the name the locator's callers use. */
typealias IndexedCallback = analytics.AnalyticsFactory
