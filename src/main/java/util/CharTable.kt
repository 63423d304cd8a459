package util

/** The lowercase hexadecimal digits. */
object CharTable {
    @JvmField
    val chars: CharArray = "0123456789abcdef".toCharArray()
}
