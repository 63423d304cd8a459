/*
 * Packs many unrelated deferred jobs into one Runnable. The constructor stores an integer kind and
 * two untyped arguments, and run casts payload and extra to the types that kind expects before
 * doing the work. Kinds 2, 3, 6 and 7 wire surfaces into a GL surface processor, and 3 and 6 check
 * the renderer's initialized flag and thread before making textures. Other kinds complete futures
 * or tasks, update camera and capture state, or release resources. TypedCallback.resolve posts
 * kind 15 to a presence source's executor, so that branch runs on the executor's thread.
 */
package app.bridge3

import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.media.ImageWriter
import android.util.Log
import android.util.LongSparseArray
import android.util.Size
import android.view.Surface
import android.view.View
import androidx.core.util.Consumer
import app.bridge2.TaggedHolder
import app.support.CameraIdentity
import app.support.CameraPresenceSource
import app.support.ListenerRunnable
import app.support.PresenceError
import app.support.RequestedSurface
import app.support.SurfaceOutputEvent
import app.support.TransformationInfo
import app.support2.SparseArrayMerger
import app.telemetry.ResultProvider
import callbacks.SwitchConsumer
import cameracore.CameraController
import cameracore.ResultWaiter
import capture.CaptureCallbackSet
import com.facebook.appevents.aam.MetadataViewObserver
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import compat.CameraAccessFailure
import compat.CameraManagerWrapper
import dual.DualProcessor
import dual.DualSurfaceReleaser
import glutil.GlChecks
import graphics.FrameReleaser
import imaging.SessionErrorKind
import imaging.SessionErrorListener
import imaging.SessionSetup
import imaging.UseCaseEntry
import input.LogUtils
import media.TrackState
import messaging.ImageDataSource
import processing.ProcessorCallback
import processing.SurfaceOutput
import processing.SurfaceProcessor
import processing.SurfaceReleaser
import reprocess.WriterState
import transport.CaseCallback
import ui.saveable.LambdaDispatcher
import v4.FutureCompleter
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

// Runs the action selected by kind on payload and extra.
class ActionRunnable: Runnable {
    /**
     * Selects the branch in run. Values 0 to 15 each have their own branch, and every other value,
     * negatives included, runs the final release-and-close branch.
     */
    val kind: Int
    /**
     * Its runtime type depends on kind; if it does not match the cast in that branch, run fails
     * with ClassCastException.
     */
    val payload: Any
    val extra: Any
    constructor(kind: Int, payload: Any, extra: Any) {
        this.kind = kind
        this.payload = payload
        this.extra = extra
    }

    /**
     * Fixes kind 8 and swaps the argument order, so the component becomes payload and the message
     * becomes extra, which matches the casts in branch 8.
     */
    constructor(message: String, component: com.alipay.ams.component.d0.MessageComponent) : this(8, component, message)

    override fun run() {
        when (this.kind) {
            // Forwards a channel message over the pigeon messenger only while the instance manager
            // still holds the channel. Otherwise it logs the error and sends nothing, so no reply
            // callback is ever made.
            0 -> {
                val dispatcher = LambdaDispatcher(4)
                val channel: ChannelMessage = this.payload as ChannelMessage
                val api: FutureUtils = channel.api
                val message = this.extra as String
                val registrar = api.pigeonRegistrar
                if (!(registrar.instanceManager as CaptureConfig).containsInstance(channel)) {
                    LogUtils.buildError(
                        "missing-instance-error",
                        "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                        ""
                    )
                    return
                } else {
                    val codec = registrar.codec()
                    // The arguments go as a two-element list, channel first and message second.
                    // The TaggedHolder is built for this one send and is not kept.
                    TaggedHolder(
                        registrar.messenger as ImageDataSource,
                        "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                        codec,
                        null
                    )
                        .send(listOf(channel, message), CaseCallback(dispatcher, 6))
                    return
                }
            }

            // Bridges the provider into the task. A returned value becomes the result and an
            // Exception thrown by provide becomes the task's exception, so for either outcome the
            // task is completed exactly here.
            1 -> {
                val completionSource = this.extra as TaskCompletionSource<Any?>
                val provider = this.payload as ResultProvider
                try {
                    completionSource.setResult(provider.provide())
                    return
                } catch (e: Exception) {
                    completionSource.setException(e)
                    return
                }
            }

            // Asks the output for its surface, passing the GL executor and a consumer with code 2.
            // It then registers that surface with the renderer and records the output-to-surface
            // pair in outputSurfaces.
            2 -> {
                val processor: SurfaceProcessor = this.payload as SurfaceProcessor
                val executor = processor.glExecutor
                val output = this.extra as SurfaceOutput
                val surface: Surface = output.getSurface(
                    executor,
                    SwitchConsumer(2, processor, output)
                )
                processor.renderer.registerOutputSurface(surface)
                processor.outputSurfaces.put(output, surface)
                return
            }

            // Creates the input surface for a request: a SurfaceTexture on the renderer's texture
            // id, sized to the requested resolution and wrapped in a Surface. The Surface is
            // handed to the request together with a releaser that holds processor, request,
            // texture and surface.
            3 -> {
                val processor: SurfaceProcessor = this.payload as SurfaceProcessor
                val request: RequestedSurface = this.extra as RequestedSurface
                processor.inputSurfaceCount++
                val renderer = processor.renderer
                GlChecks.checkInitialized(renderer.initialized as AtomicBoolean, true)
                GlChecks.checkThread(renderer.glThread as Thread)
                val texture = SurfaceTexture(renderer.textureId)
                // Example: a 1920x1080 request gives the texture a default buffer of 1920 by 1080,
                // the size used when a producer does not set its own.
                texture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
                val surface = Surface(texture)
                val executor = processor.glExecutor
                val callback = ProcessorCallback(0, processor, request)
                val info: TransformationInfo?
                synchronized(request.lock) {
                    request.transformationListener = callback
                    request.transformationExecutor = executor
                    info = request.transformationInfo
                }

                // If info already exists when the listener is set, it is delivered right away
                // through the GL executor. If info is null, nothing is posted here.
                if (info != null) {
                    executor.execute(
                        ListenerRunnable(
                            callback,
                            info,
                            0
                        )
                    )
                }

                val releaser = SurfaceReleaser(processor, request, texture, surface)
                request.provideSurface(surface, processor.glExecutor, releaser)
                // The frame listener is attached only after the surface has been provided, and its
                // callbacks run on processor.glHandler.
                texture.setOnFrameAvailableListener(
                    processor,
                    processor.glHandler
                )
                return
            }

            // Reads the consumer from the atomic reference when this runs, not when the runnable
            // was built, and passes it a SurfaceOutputEvent wrapping the output.
            4 -> {
                val output = this.payload as SurfaceOutput
                (this.extra as AtomicReference<Consumer<SurfaceOutputEvent>>).get().accept(
                    SurfaceOutputEvent(output)
                )
            }

            5 -> SparseArrayMerger.merge(this.payload as TrackState, this.extra as LongSparseArray<*>)
            // Dual-input form of kind 3. The request's isPrimary flag picks the primary or
            // secondary texture id, and the new SurfaceTexture is stored in the matching processor
            // field.
            6 -> {
                val processor: DualProcessor = this.payload as DualProcessor
                processor.inputSurfaceCount++
                val request = this.extra as RequestedSurface
                val renderer = processor.renderer
                GlChecks.checkInitialized(renderer.initialized as AtomicBoolean, true)
                GlChecks.checkThread(renderer.glThread as Thread)
                val isPrimary: Boolean = request.isPrimary
                val surfaceTexture = SurfaceTexture(
                    if (isPrimary) renderer.primaryTextureId else renderer.secondaryTextureId
                )
                val resolution: Size = request.resolution
                surfaceTexture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(surfaceTexture)
                val releaser = DualSurfaceReleaser(processor, surfaceTexture, surface)
                request.provideSurface(surface, processor.glExecutor, releaser)
                // Only the secondary texture gets a frame-available listener from this code. The
                // primary path returns right after storing its texture.
                if (isPrimary) {
                    processor.primaryTexture = surfaceTexture
                    return
                }
                processor.secondaryTexture = surfaceTexture
                surfaceTexture.setOnFrameAvailableListener(
                    processor,
                    processor.glHandler
                )
                return
            }

            // Same steps as kind 2 on the dual processor, except that the consumer passed to
            // getSurface uses code 3.
            7 -> {
                val processor: DualProcessor = this.payload as DualProcessor
                val executor = processor.glExecutor
                val output = this.extra as SurfaceOutput
                val surface: Surface = output.getSurface(
                    executor,
                    SwitchConsumer(
                        3,
                        processor,
                        output
                    )
                )
                processor.renderer.registerOutputSurface(surface)
                processor.outputSurfaces.put(output, surface)
                return
            }

            // Here extra is the message and payload is the component, the way the secondary
            // constructor stored them.
            8 -> com.alipay.ams.component.h0.MessageHandOver.a(
                this.extra as String,
                this.payload as com.alipay.ams.component.d0.MessageComponent
            )

            9 -> {
                val observer = this.extra as MetadataViewObserver
                MetadataViewObserver.a(this.payload as View, observer)
            }

            // The false argument to jobFinished tells the job scheduler not to reschedule this
            // job.
            10 -> {
                JobInfoSchedulerService.a
                (this.payload as JobInfoSchedulerService).jobFinished(
                    this.extra as JobParameters,
                    false
                )
            }

            // Collects every pending waiter whose check accepts this capture result, then removes
            // them all at once. Removing entries while iterating the HashSet would throw
            // ConcurrentModificationException.
            11 -> {
                val callbacks: CaptureCallbackSet = this.payload as CaptureCallbackSet

                val matched = HashSet<ResultWaiter>()
                val pending: HashSet<ResultWaiter> = callbacks.pendingRequests as HashSet<ResultWaiter>
                for (waiter in pending) {
                    if (
                            waiter.check(
                            this.extra as TotalCaptureResult
                    )
                    ) {
                        matched.add(waiter)
                    }
                }
                if (!matched.isEmpty()) {
                    pending.removeAll(matched)
                    return
                }
                return
            }

            // Marks a use case inactive. Its entry stays in attachStates while still attached and
            // is removed only when it is neither active nor attached. An unknown id leaves the map
            // unchanged, but updateCaptureSession runs in every case.
            12 -> {
                val camera: CameraController = this.payload as CameraController
                val useCaseId: String = this.extra as String
                camera.debugLog("Use case $useCaseId INACTIVE", null)
                val states: LinkedHashMap<Any, Any> = camera.useCaseTable.attachStates as LinkedHashMap<Any, Any>
                if (states.containsKey(useCaseId)) {
                    val entry: UseCaseEntry = states.get(useCaseId) as UseCaseEntry
                    entry.active = false
                    if (!entry.attached) {
                        states.remove(useCaseId)
                    }
                }
                camera.updateCaptureSession()
                return
            }

            // Reports SESSION_ERROR_SURFACE_NEEDS_RESET to the listener in payload for the session
            // setup in extra.
            13 -> {
                val error: SessionErrorKind = SessionErrorKind.SESSION_ERROR_SURFACE_NEEDS_RESET
                (this.payload as SessionErrorListener).onError(
                    this.extra as SessionSetup,
                    error
                )
            }

            // Releases the Surface before the SurfaceTexture that backs it.
            14 -> {
                (this.payload as Surface).release()
                (this.extra as SurfaceTexture).release()
            }

            // Fetches the camera ids and wraps each one in a CameraIdentity holding a one-element
            // id list and null. Example: two ids give two identities, in the same order. On
            // CameraAccessFailure, the source receives a PresenceError and the future fails with
            // that same error object.
            15 -> {
                val source: CameraPresenceSource = this.payload as CameraPresenceSource
                val completer = this.extra as FutureCompleter
                try {
                    val ids = (source.cameraManager as CameraManagerWrapper).cameraIdList()
                    val list = ArrayList<Any?>(ids.size)
                    var index = 0
                    while (index < ids.size) {
                        val cameraId = ids[index]
                        val idList = arrayListOf(cameraId)
                        list.add(CameraIdentity(idList, null))
                        index += 1
                    }
                    val str = list.joinToString()
                    Log.d("Camera2PresenceSrc", "[FetchData] Refreshed camera list: $str")
                    // updateData receives either a list with a null error or a null list with an
                    // error, never both non-null.
                    source.updateData(list, null)
                    completer.set(list)
                    return
                } catch (e: CameraAccessFailure) {
                    Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", e)
                    val error = PresenceError(e)
                    source.updateData(null, error)
                    completer.setException(error)
                    return
                }
            }

            else -> {
                (this.payload as FrameReleaser).release()
                // The frame is released first. The writer's open flag is then cleared before the
                // writer, which may be null, is closed.
                val state: WriterState = this.extra as WriterState
                (state.open as AtomicBoolean).set(false)
                (state.imageWriter as ImageWriter?)?.close()
                return
            }
        }
    }
}
