package measurement

/** A measurement setting: its name and default value. */
class ConfigFlag(@JvmField val name: String, @JvmField val defaultValue: Long)
