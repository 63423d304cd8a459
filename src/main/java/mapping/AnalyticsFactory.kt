package mapping

/** The (target, kind) holder; the cancel gateway reads its kind 26 cancel-id store. */
typealias AnalyticsFactory = analytics.AnalyticsFactory
