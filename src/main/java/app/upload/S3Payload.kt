package app.upload

/** The (target, kind) holder under the name the session handler's factory gives its kind 29 holder. */
typealias S3Payload = analytics.AnalyticsFactory
