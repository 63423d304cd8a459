package graphics

import android.graphics.Path

/** An outline, over Android's Path. */
class PathData(@JvmField val path: Path) {
    /** Moves the outline by a packed float offset (x in the high half, y in the low half). */
    fun translate(offset: Long) {
        path.offset(Float.fromBits((offset ushr 32).toInt()), Float.fromBits(offset.toInt()))
    }
}
