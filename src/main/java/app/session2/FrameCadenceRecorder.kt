/*
 * Captures one frame and turns it into a FramePacket while holding the mutex in source.quaternary,
 * so concurrent record calls run one after another. Capture runs on the scope provider's
 * dispatcher. A missing frame is counted in the telemetry and gives null; otherwise the analytics
 * factory processes the frame.
 */
package app.session2

import android.util.Log
import jo.ScopeProvider
import analytics.AnalyticsFactory
import app.payments.internal.PigeonRegistrar
import app.session.settings.StartupPrecheckRunner
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class FrameCadenceRecorder(

    private val source: PigeonRegistrar,
) {

    suspend fun record(): FramePacket? {
        // The lock covers both capture and processing, so a second caller waits until the first
        // frame has been fully handled.
        source.quaternary.withLock {
            val capturer = source.primary as StartupPrecheckRunner
            val frame = withContext((capturer.scopeProvider as ScopeProvider).dispatcher) {
                capturer.captureFrame()
            }
            // On null the counter is incremented before it is logged, so the logged total includes
            // this call.
            if (frame == null) {
                val telemetry = source.tertiary as EncodingTelemetry
                telemetry.noFrameCount.incrementAndGet()
                Log.d("EncodingTelemetry", "recordCadenceNoFrame: totalNoFrame=" + telemetry.noFrameCount.get())
                return null
            }
            return (source.secondary as AnalyticsFactory).processFrame(frame)
        }
    }

}
