package app.bridge3

/** A class with Compose's stability marker, which the pigeon reply callbacks read (0: stable). */
class StableOptions {
    companion object {
        @JvmField
        val stability: Int = 0
    }
}
