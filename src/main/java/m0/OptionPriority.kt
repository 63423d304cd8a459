package m0

/**
 * How strongly a capture option holds against others for the same key.
 */
enum class OptionPriority {
    ALWAYS_OVERRIDE,
    HIGH_PRIORITY_REQUIRED,
    REQUIRED,
    OPTIONAL
}
