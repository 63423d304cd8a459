package app.session2

/** The environment a verification request names, from the app's build channel. */
enum class Environment2 { DEVELOPMENT, STAGING, PRODUCTION, CUSTOM }

/** The verification environment, as SessionInfoProvider names it. */
typealias Environment = Environment2
