package config

/** One option of a use case's configuration, by its id. */
data class ConfigOption(val id: String)
