package helpers

/** The hex digits, and the shared buffer a SHA-256 digest's hex is written into. */
object HexChars {
    @JvmField
    val hexDigits: CharArray = "0123456789abcdef".toCharArray()

    @JvmField
    val digestChars = CharArray(64)
}
