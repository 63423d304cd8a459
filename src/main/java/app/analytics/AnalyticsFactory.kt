package app.analytics

/** The (target, kind) holder under the name the session handler's factory uses. */
typealias AnalyticsFactory = analytics.AnalyticsFactory
