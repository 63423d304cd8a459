package reprocess

import android.media.ImageWriter
import java.util.concurrent.atomic.AtomicBoolean

/** The reprocessing image writer and whether it is still open. */
class WriterState(@JvmField var imageWriter: ImageWriter?) {
    @JvmField
    val open = AtomicBoolean(true)
}
