package encoders

import barcode.BarcodeFormat
import barcode.BarcodeWriter
import com.google.zxing.EncodeHintType
import com.google.zxing.oned.EAN13Writer
import matrix.BitMatrix
import java.util.EnumMap

/** Kind 0: the EAN-13 writer (zxing's does the encoding), at its natural size. */
class BarcodeEncoder(@JvmField val kind: Int) : BarcodeWriter {
    override fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>?): BitMatrix {
        @Suppress("UNCHECKED_CAST")
        return EAN13Writer().encode(contents, format, 0, 0, hints as Map<EncodeHintType, *>?)
    }
}
