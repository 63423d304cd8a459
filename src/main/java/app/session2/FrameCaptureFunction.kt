/*
 * Implements one callable whose behavior is chosen by kind, with the constructor's timestamp
 * feeding every branch. Kind 0 turns a duration in milliseconds into a backfill request on a
 * recorder's frame runner. It lazily builds the shared coordinator, fetches its storage and upload
 * queue, wraps them, and publishes a request of counters that the scheduler's capture step drains
 * one frame per tick. Kind 1 draws a handle image whose radius comes from the packed size. Any
 * other kind writes cursor handle semantics at the middle anchor.
 */
package app.session2

import android.os.SystemClock
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import app.info.AppInfoSource as ServiceRegistry
import app.cursor.HandleKind
import app.draw.DrawScopeCache
import app.graphics.ColorTint
import app.layout.HandleAnchor
import app.layout.SemanticsKey
import app.layout.SemanticsValue
import app.semantics.SemanticsReceiver
import app.util.HandleImages
import app.bridge.MultiCallbackAdapter as ValueWrapper

internal class FrameCaptureFunction(
    val kind: Int,
    val timestamp: Long) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when  (kind) {
            0 -> {
                val videoRecorder = p0 as app.session2.ScreenVideoController?
                if (videoRecorder != null) {
                    // The value is treated as milliseconds of past time to cover, not as a frame
                    // count. It is divided by the interval in ms below and multiplied by 1_000_000
                    // to get nanoseconds.
                    val targetFrames = timestamp
                    if (videoRecorder.frameRunner != null && targetFrames > 0) {
                        var storage: app.session2.FrameTimestampTracker? = null
                        var uploadQueue: app.session2.UploadQueue? = null
                        
                        try {
                            // This is double-checked creation of the process-wide holder. The
                            // unsynchronized read is the fast path, and the second read inside the
                            // lock stops two threads from each building and installing a holder.
                            // The client and registry singletons that the holder needs are created
                            // on demand inside the same lock.
                            var coordinatorHolder = CoordinatorHolder.instance
                            if (coordinatorHolder == null) {
                                synchronized(CoordinatorHolder::class.java) {
                                    coordinatorHolder = CoordinatorHolder.instance
                                    if (coordinatorHolder == null) {
                                        if (com.braintreepayments.api.m1_2.l == null) {
                                            com.braintreepayments.api.m1_2.l = com.braintreepayments.api.m1_2(5)
                                        }
                                        val client = com.braintreepayments.api.m1_2.l!!
                                        if (ServiceRegistry.instance == null) {
                                            ServiceRegistry.instance = ServiceRegistry()
                                        }
                                        val registry = ServiceRegistry.instance!!
                                        coordinatorHolder = CoordinatorHolder(client, registry)
                                        CoordinatorHolder.instance = coordinatorHolder
                                    }
                                }
                            }
                            // If getStorage throws, the outer catch leaves storage null and clears
                            // the queue. If only getUploadQueue throws, storage is kept. Either
                            // value may end up null, and the request is still built with a null
                            // adapter in that slot.
                            storage = coordinatorHolder!!.getStorage()
                            try {
                                uploadQueue = coordinatorHolder!!.getUploadQueue()
                            } catch (e: Exception) {
                                uploadQueue = null
                            }
                        } catch (e: Exception) {
                            uploadQueue = null
                        }

                        val safeStorage = if (storage != null) ValueWrapper(storage, 29) else null
                        val safeUploadQueue =
                            if (uploadQueue != null) app.session2.CallbackAdapter(
                                uploadQueue,
                                0
                            ) else null

                        val frameRunner = videoRecorder.frameRunner!!
                        if (targetFrames > 0) {
                            val requeueCount =
                                ((targetFrames + frameRunner.frameIntervalMs - 1) / frameRunner.frameIntervalMs).toInt()
                            // Keeps the count at one or more so the request always emits at least
                            // one frame.
                            val safeRequeueCount = if (requeueCount < 1) 1 else requeueCount
                            val startTimestampNs =
                                SystemClock.elapsedRealtimeNanos() - targetFrames * 1_000_000
                            val callbackCounter = AtomicInteger(safeRequeueCount)
                            val nextTimestamp = AtomicLong(
                                startTimestampNs
                            )
                            val requestedCountInNanos = frameRunner.frameIntervalNs
                            val request = app.session2.TrackCounters(
                                callbackCounter,
                                nextTimestamp,
                                requestedCountInNanos,
                                safeStorage,
                                safeUploadQueue
                            )

                            // Replaces any request still pending. The scheduler clears only the
                            // exact request it finished, so this newer one survives.
                            frameRunner.pendingRequest.set(request)
                        }
                    }
                }
                return Unit
            }

            1 -> {
                val packet = p0 as DrawScopeCache
                // The upper 32 bits of the packed size hold a float's raw bits, and half of that
                // float is the radius. For example, a stored 48f gives a radius of 24f.
                val optimum2 = (packet.params.packedSize() shr 32).toInt()
                val radius = Float.fromBits(optimum2) / 2.0F
                val adjusterFunction = HandleImages.createImage(packet, radius)
                val sampleSize = timestamp
                val dervQuality = ColorTint(5, sampleSize)
                val sampleAdjust1 = androidx.compose.foundation.lazy.layout.w0_2(radius, adjusterFunction, dervQuality, 2)
                return packet.onDraw(sampleAdjust1)
            }

            else -> {
                val area = p0 as SemanticsReceiver
                // Writes cursor handle info with the constructor's timestamp as its second field,
                // the Middle anchor and a true flag.
                area.set(
                    SemanticsKey.handleInfo,
                    SemanticsValue(
                        HandleKind.Cursor,
                        timestamp,
                        HandleAnchor.Middle,
                        true
                    )
                )
                return Unit
            }
        }
    }
}
