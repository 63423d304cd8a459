package barcode

import app.support2.BarcodeEvent
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * A barcode scanner's session: how many users hold it open, the engine released when the last one
 * lets go, the module it runs on, its options (formats bitmask) and the reporter of its events.
 */
class ScannerSession(
    @JvmField val engine: Engine,
    @JvmField val useThickModule: Boolean,
    @JvmField val options: Int,
    @JvmField val reporter: Reporter,
) {
    @JvmField
    val openCount = AtomicInteger()

    @JvmField
    val active = AtomicBoolean()

    /** The scanning engine; zzb releases it. */
    fun interface Engine {
        fun zzb()
    }

    /** Keeps the events reported for one session tag. */
    class Reporter(private val tag: String) {
        val events = mutableListOf<Triple<String, BarcodeEvent, Any?>>()

        fun sessionTag(): String = tag

        fun record(tag: String, event: BarcodeEvent, details: Any?) {
            synchronized(events) { events.add(Triple(tag, event, details)) }
        }
    }

    companion object {
        /** Set once any session has closed its engine. */
        @JvmField
        var closedOnce = false
    }
}
