package sensors

/** Keys of the remote sensor config ("s" object). */
enum class ConfigKey {
    RAMP_THRESHOLD,
}
