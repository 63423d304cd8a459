package barcode

import matrix.BitMatrix
import java.util.EnumMap

/** Encodes text as a barcode of a format. */
interface BarcodeWriter {
    fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>?): BitMatrix
}
