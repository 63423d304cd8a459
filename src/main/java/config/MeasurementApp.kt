package config

/** A use case configuration being built: options can be added and replaced. */
class MeasurementApp : EmptyResult {
    val options = LinkedHashMap<ConfigOption, Any?>()

    override fun retrieveOption(option: ConfigOption, defaultValue: Any?): Any? =
        if (options.containsKey(option)) options[option] else defaultValue

    fun insertOption(option: ConfigOption, value: Any?) {
        options[option] = value
    }
}
