package config

/** The environment the SDK's events come from. */
enum class Environment {
    SANDBOX,
    PRODUCTION,
}
