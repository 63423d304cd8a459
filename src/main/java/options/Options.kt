package options

/** The LiveChat SDK client's options; [DEFAULT] is what setLicense uses. */
class Options {
    companion object {
        @JvmField
        val DEFAULT = Options()
    }
}
