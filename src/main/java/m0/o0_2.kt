package m0

/**
 * How strongly a capture option holds against others for the same key.
 */
enum class o0_2 {
    ALWAYS_OVERRIDE,
    HIGH_PRIORITY_REQUIRED,
    REQUIRED,
    OPTIONAL
}
