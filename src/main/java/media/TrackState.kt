package media

import android.util.LongSparseArray

/** A track's samples, by time. */
class TrackState {
    @JvmField
    val samples = LongSparseArray<Any?>()
}
