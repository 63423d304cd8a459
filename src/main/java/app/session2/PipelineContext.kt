/*
 * Bundles the collaborators of one frame-capture pipeline run: the capture holder, the bitmap
 * producer, an optional source config, the frame settings and an epoch. It also stamps its own
 * creation uptime. A volatile ready flag is set within the module, and a volatile closed flag is
 * set only by close. close is idempotent: it releases the producer and then closes the holder, and
 * each failure is logged without skipping the other step. Equality and hashing cover all
 * constructor values plus the creation time.
 */
package app.session2

import android.os.SystemClock
import app.session.settings.StartupPrecheckRunner as BitmapProducer
import com.uxcam.screenaction.log.Verbose
import app.payments.internal.PigeonRegistrar as CaptureSourceConfig
import app.session2.ScreenTransitionTracker as CaptureHolder
import app.session2.FramePipelineConfig as FrameSettings
import java.io.Closeable

internal class PipelineContext(
    val screenContextProvider: CaptureHolder,
    val bitmapProducer: BitmapProducer,
    val sourceConfig: CaptureSourceConfig?,
    val config: FrameSettings,
    val epoch: Long
) : Closeable {
    /**
     * Stamped once at construction, so two contexts built from identical parts at different
     * moments compare unequal.
     */
    val createdUptimeMs: Long = SystemClock.uptimeMillis()

    @Volatile
    var ready: Boolean = false
        internal set

    @Volatile
    var closed: Boolean = false
        private set

    override fun close() {
        // This lock-free check returns early for an already-closed context; the re-check under the
        // lock lets exactly one caller go on to release resources.
        if (closed) return
        synchronized(this) {
            if (closed) return
            closed = true
            ready = false
        }
        try {
            // Runs outside the lock, so a slow release does not block other callers checking
            // closed.
            bitmapProducer.release()
        } catch (e: Exception) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal("Error releasing bitmap producer: ${e.message}", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT)
                } catch (logError: Exception) {
                    logError.printStackTrace()
                }
            }
        }
        try {
            // In its own try, so the holder is still closed when releasing the producer throws.
            screenContextProvider.close()
        } catch (e: Exception) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal("Error closing screen context provider: ${e.message}", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT)
                } catch (logError: Exception) {
                    logError.printStackTrace()
                }
            }
        }
    }

    /**
     * The ready and closed flags are left out, so state changes never alter equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PipelineContext) return false
        if (screenContextProvider != other.screenContextProvider) return false
        if (bitmapProducer != other.bitmapProducer) return false
        if (sourceConfig != other.sourceConfig) return false
        if (config != other.config) return false
        if (epoch != other.epoch) return false
        return createdUptimeMs == other.createdUptimeMs
    }

    override fun hashCode(): Int {
        var result = screenContextProvider.hashCode()
        result = result * 31 + bitmapProducer.hashCode()
        // A null source config contributes 0, matching equals, which treats two null configs as
        // equal.
        result = result * 31 + (sourceConfig?.hashCode() ?: 0)
        result = result * 31 + config.hashCode()
        result = result * 31 + epoch.hashCode()
        result = result * 31 + createdUptimeMs.hashCode()
        return result
    }

    /**
     * Shows flags and settings but omits the collaborator objects.
     */
    override fun toString(): String =
        "PipelineContext(epoch=$epoch, config=$config, isReady=$ready, closed=$closed)"

    /** The screen context provider, as the tagging coordinator reaches the recorder of a handle. */
    val recorder: CaptureHolder? get() = screenContextProvider
}
