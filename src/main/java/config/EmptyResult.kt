package config

/** A read-only use case configuration. */
interface EmptyResult {
    fun retrieveOption(option: ConfigOption, defaultValue: Any?): Any?
}
