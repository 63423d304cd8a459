package vj

/** The (target, kind) holder under the name the uploader and endpoint resolver callers use. */
typealias AnalyticsFactory = analytics.AnalyticsFactory
