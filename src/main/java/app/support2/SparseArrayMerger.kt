package app.support2

import android.util.LongSparseArray
import media.TrackState

/** Merges samples into a track's state. */
object SparseArrayMerger {
    /** Puts every sample of the array into the track's samples, by its time. */
    @JvmStatic
    fun merge(state: TrackState, samples: LongSparseArray<*>) {
        for (index in 0 until samples.size()) {
            state.samples.put(samples.keyAt(index), samples.valueAt(index))
        }
    }
}
