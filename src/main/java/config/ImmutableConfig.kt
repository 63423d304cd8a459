package config

/** A use case configuration fixed from one being built. */
class ImmutableConfig(private val options: Map<ConfigOption, Any?>) : EmptyResult {
    override fun retrieveOption(option: ConfigOption, defaultValue: Any?): Any? =
        if (options.containsKey(option)) options[option] else defaultValue

    companion object {
        @JvmStatic
        fun from(config: MeasurementApp) = ImmutableConfig(LinkedHashMap(config.options))
    }
}
