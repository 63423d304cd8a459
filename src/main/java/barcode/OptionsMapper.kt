package barcode

/** Maps a scanner's options (a bitmask of formats, one bit per [BarcodeFormat] ordinal) to the formats' names. */
object OptionsMapper {
    @JvmStatic
    fun map(options: Int): List<String> =
        BarcodeFormat.entries.filter { options and (1 shl it.ordinal) != 0 }.map { it.name }
}
