/*
 * Serves as one handler object whose four untyped fields take a different role depending on the
 * constructor used, and each group of methods reads those fields back under the types that role
 * implies. The roles are these: upload scheduling over a main-thread Handler, a coroutine scope
 * and a lazily resolved work scheduler; an HTTPS GET downloader fed by setters; several Braintree
 * callbacks; session archive packing and encrypted data-file writing; turning a server settings
 * response into global SDK state; a key-to-reference map cleaned through a reference queue;
 * pointer-event interop dispatch; per-key state lookup; and a Bundle persisted to
 * SharedPreferences. A method called on an instance built for another role fails at its first
 * field cast.
 */
package app.session.settings

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.lazy.layout.d1_2
import scopes.Dispatch as DispatcherPool
import scopes.Scopes
import com.braintreepayments.api.n0_2 as BridgeHandle
import bundle.ArchiveBundle
import cache.CachedResource
import cache.ReleaseListener
import decode.pipeline.Resource
import cache.ResourceKey
import cache.ResourceRef
import callbacks.ConfigCallback
import camera.CameraRepository
import checks.Checks
import com.braintreepayments.api.PayPalRequest
import com.braintreepayments.api.PayPalVaultRequest
import com.braintreepayments.api.ThreeDSecureRequest
import com.braintreepayments.api.a2
import com.braintreepayments.api.d0_2
import com.braintreepayments.api.f0_2
import com.braintreepayments.api.i0_2
import com.braintreepayments.api.j0_2
import com.braintreepayments.api.j3_2
import com.braintreepayments.api.k0_2
import com.braintreepayments.api.k_2
import com.braintreepayments.api.l3_2
import com.braintreepayments.api.m1_2
import com.braintreepayments.api.q1_2
import com.braintreepayments.api.s0
import com.braintreepayments.api.t0_2
import com.braintreepayments.api.u0_2
import com.braintreepayments.api.u_2
import com.braintreepayments.api.v0_2
import com.braintreepayments.api.z0_2
import com.google.android.gms.internal.measurement.n8_2
import com.squareup.picasso.m0_2
import com.uxcam.screenaction.log.Verbose
import coordinator.CameraCoordinator
import app.session2.HashUtil as Components
import core.DeviceType
import core.DirectUploadTask
import core.ErrorMessage
import app.session2.FileTracker
import app.session2.ModularFileUploader as IconUploader
import core.PrivacySettings
import app.session2.QualityPreset as QualityPreset
import app.session2.RecordingConfig
import app.session2.UploadHelper as ResultSlot
import core.ScheduleFailure
import core.ScheduleResult
import core.ScheduleSuccess
import app.session2.EventConfig as SdkLimits
import app.session2.ServiceLocator as SdkSettings
import core.SessionFilters
import app.session2.GestureEvent as SessionIdProvider
import app.session2.SessionLifecycle as SessionManager
import core.UploadSettings
import app.session2.SessionUploadScheduler as UploadWorkScheduler
import core.VideoFlags
import core.WarningMessage
import crypto.StreamCipher
import deferred.Provider
import kotlinx.coroutines.Dispatchers as IoPool
import kotlinx.coroutines.CoroutineDispatcher as WorkerPool
import drain.DrainTask
import errors.UnmatchedBranchException
import app.context.AppContextHolder as AppUtils
import app.layout.StringFormatter as PrefsWriter
import app.layout.SessionFiles as StoragePaths
import app.upload.S3Payload as UploadHandler
import hashmap.HashTables
import androidx.collection.MutableScatterMap as MutableHashMap
import hu.HttpLimits as HttpConstant
import hu.HttpRequestMethod as HttpMethod
import hu.SdkHttpStatus as HttpStatus
import hu.StreamHelpers as StreamUtils
import layout.Coordinates
import kotlin.Lazy as LazyHolder
import listeners.SettingsListener
import ku.SdkErrorLogger as ErrorLogger
import app.payments.internal.PassiveUpdateDownloadHelper as ByteDownloader
import measurement.Flags
import measurement.MeasurementContext
import measurement.MeasurementPreferences
import metadata.MetadataWriter
import payments.Authorization
import pointer.DispatchCallback
import pointer.DispatchState
import pointer.InteropState
import pointer.MotionEvents
import pointer.PointerChange
import pointer.PointerEvent
import app.info.AppInfoSource as ServiceRegistry
import storage.DataFileWriter
import streamspec.StreamSpecsCalculator
import kotlinx.coroutines.CoroutineScope as TaskScope
import kotlinx.coroutines.launch
import threedsecure.ThreeDSecureInitializer
import usecase.UseCaseConfigFactory
import app.support2.DeviceUtils as DeviceInfo
import util.IgnoredScreens
import encoder.EncodingBackendCache as BackendProvider
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPOutputStream
import javax.net.ssl.HttpsURLConnection
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// The four fields hold different objects depending on which constructor created the instance.
class SettingsSessionHandler : ByteDownloader, a2, u0_2 {

    /**
     * Payload slot: a Context or weak reference to one, the settings JSON, the downloaded body,
     * the data.zip path, an executor, default lazy-layout state, layout coordinates, a callback or
     * a request, depending on the role.
     */
    @JvmField
    var data: Any? = null

    /**
     * Secondary slot: a bridge handle, main-thread Handler, preferences key, DataFileWriter,
     * session id, ReferenceQueue, per-key state map, correlation id or dispatch state, depending
     * on the role.
     */
    @JvmField
    var store: Any? = null

    /**
     * Third slot: the lazy scheduler, header map, ArchiveBundle, privacy settings, reference map,
     * interop state, last returned state or a client, depending on the role.
     */
    @JvmField
    var response: Any? = null

    /**
     * Fourth slot: the coroutine scope, request Uri, MetadataWriter, Application, release
     * listener, last looked-up key or cached Bundle, depending on the role.
     */
    @JvmField
    var context: Any? = null

    /**
     * Only store is set, because sendRequest reads nothing but store and casts it to the bridge
     * client.
     */
    constructor(source: BridgeHandle?) {
        data = null
        context = null
        response = null
        store = source
    }

    /**
     * Used by the callback roles (g, i, startBrowserSwitch and the pointer dispatch methods); each
     * slot must already hold the type those methods cast it to, or the first cast throws.
     */
    constructor(response: Any?, data: Any?, store: Any?, context: Any?) {
        this.response = response
        this.data = data
        this.store = store
        this.context = context
    }

    /**
     * Mode 15 keeps only a weak reference to the context, an empty AtomicReference and a latch
     * counting 1; every other mode sets up the upload scheduling role.
     */
    constructor(appContext: Context?, mode: Int) {
        when (mode) {
            15 -> {
                data = WeakReference(appContext)
                store = AtomicReference<Any?>()
                context = CountDownLatch(1)
            }
            else -> {
                // A null context throws here for any mode other than 15.
                data = appContext!!
                // scheduleDelayedUpload posts its fallback to this Handler, so delayed direct
                // uploads start from the main thread.
                store = Handler(Looper.getMainLooper())
                val defaultDispatcher: WorkerPool = DispatcherPool.standard
                // scheduleDirectUpload launches its coroutine in this IO scope, so the upload body
                // runs off the main thread.
                context = Scopes.newScope(IoPool.IO)
                // The provider runs only when scheduleWork first reads the value; a null result is
                // then taken to mean the work scheduler is unavailable, and the direct-coroutine
                // fallback follows.
                response = lazy(Provider(this, 16))
            }
        }
    }

    /**
     * Sets up the persisted-Bundle role used by readBundle and saveBundle; context stays null to
     * mean nothing has been loaded yet.
     */
    constructor(preferences: MeasurementPreferences?, key: String?) {
        Objects.requireNonNull(preferences)
        response = preferences
        // The key names the SharedPreferences entry, so an empty key is rejected here rather than
        // on the first read or write.
        Checks.requireNotEmpty(key)
        store = key
        // This empty Bundle is what readBundle returns when nothing is stored or the stored text
        // cannot be parsed.
        data = Bundle()
    }

    /**
     * Sets up the archive role: writeDataFile fills the data file and buildArchive later writes
     * metadata, packs, and deletes the inputs.
     */
    constructor(directory: File) {
        data = File(directory, "data.zip")
        // One cipher instance is handed to both the data writer and the metadata writer, so the
        // two files are encrypted with the same cipher object.
        val cipher = StreamCipher(14)
        val dataWriter = DataFileWriter(directory, cipher)
        store = dataWriter
        val videoFile = File(directory, "video.aes")
        val metadataWriter = MetadataWriter()
        metadataWriter.file = File(directory, "metadata.json")
        metadataWriter.cipher = cipher
        context = metadataWriter
        // The bundle lists the data, video and metadata files that pack() combines in the
        // directory.
        response = ArchiveBundle(directory, dataWriter.file as File, videoFile, metadataWriter.file as File)
    }

    /**
     * Sets up the applySettings role: data holds the response's data object, context the
     * Application, response the privacy settings and store the session id.
     */
    constructor(
        settingsResponse: JSONObject,
        application: Application,
        privacySettings: PrivacySettings?,
        listener: SettingsListener?,
        sessionId: String?,
    ) {
        store = sessionId
        // Double-checked creation of the shared settings singleton: the second read inside the
        // lock keeps two racing threads from each building one.
        var sdkSettings = SdkSettings.instance
        if (sdkSettings == null) {
            synchronized(SdkSettings::class.java) {
                sdkSettings = SdkSettings.instance
                if (sdkSettings == null) {
                    if (m1_2.l == null) {
                        m1_2.l = m1_2(5)
                    }
                    val helper = m1_2.l!!
                    if (ServiceRegistry.instance == null) {
                        ServiceRegistry.instance = ServiceRegistry()
                    }
                    val registry = ServiceRegistry.instance!!
                    sdkSettings = SdkSettings(helper, registry)
                    SdkSettings.instance = sdkSettings
                }
            }
        }
        // optString yields an empty string when the response has no appId.
        sdkSettings!!.appId = settingsResponse.optString("appId")
        val payload = settingsResponse.optJSONObject("data")
        // A response without a data object is only logged; the empty object set below makes every
        // later opt call in applySettings fall back to its default.
        if (payload == null) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal(
                        "SettingsHandler received response without data object; using empty settings payload",
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.DEFAULT
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        data = payload ?: JSONObject()
        context = application
        response = privacySettings
    }

    /**
     * Delegates with the secondary option off and no secondary value.
     */
    constructor(enabled: Boolean?, value: Double?) : this(enabled, value, false, null)

    constructor(enabled: Boolean?, value: Double?, secondaryEnabled: Boolean?, secondaryValue: Double?) {
        data = enabled
        store = value
        // The !! checks run left to right and && short-circuits, so a null enabled throws, while a
        // null secondaryEnabled throws only when enabled is true; (true, 0.5) through the
        // two-argument form gives context false.
        context = enabled!! && secondaryEnabled!!
        response = secondaryValue
    }

    constructor(
        cameraRepository: CameraRepository,
        cameraCoordinator: CameraCoordinator,
        useCaseConfigFactory: UseCaseConfigFactory,
        streamSpecsCalculator: StreamSpecsCalculator,
    ) {
        data = cameraRepository
        store = cameraCoordinator
        context = useCaseConfigFactory
        response = streamSpecsCalculator
    }

    /**
     * Mode 14 sets up the reference cache; any other mode sets up the per-key state role read by
     * stateFor.
     */
    constructor(mode: Int) {
        when (mode) {
            14 -> {
                val executor: Executor = Executors.newSingleThreadExecutor(m0_2(3))
                response = HashMap<Any?, Any?>()
                store = ReferenceQueue<Any?>()
                data = executor
                // The task receives this instance and is started only after the reference map and
                // queue are assigned, so it never sees those slots unset.
                executor.execute(DrainTask(this, 13))
            }
            else -> {
                // This default state is the template whose a and b values stateFor copies into
                // every newly created entry.
                data = androidx.compose.foundation.lazy.layout.c_2()
                val emptyGroup: LongArray = HashTables.emptyGroup
                store = MutableHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Leaves every slot null, for the downloader role, where setRequestUrl and setHeader fill the
     * slots before getDownloadedData.
     */
    constructor()

    /**
     * Tries to schedule the session upload through WorkManager.
     * @param delayMillis Delay before starting (0 = immediate)
     * @param sessionString Session identifier
     */
    fun scheduleWork(delayMillis: Long, sessionString: String?): ScheduleResult {
        // Reading value resolves the lazy provider on the first call; if response does not hold a
        // Lazy, the cast throws outside the try and the exception reaches the caller.
        val scheduler = (response as LazyHolder<*>).value as UploadWorkScheduler?
        if (scheduler == null) {
            // A missing scheduler is reported as a failure instead of thrown, so callers can fall
            // back to direct execution.
            return ScheduleFailure(IllegalStateException("WorkManager not available"))
        }
        return try {
            // A null session id throws inside the try, so it comes back as a ScheduleFailure and
            // is not thrown.
            scheduler.enqueueDelayedUpload(delayMillis, sessionString!!)
        } catch (e: Exception) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal(
                        "[TIER-1-WorkManager] WorkManager scheduling failed: " + e.message,
                        Verbose.LogLevel.WARNING,
                        Verbose.LogTag.SESSION_UPLOAD
                    )
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
            ScheduleFailure(e)
        }
    }

    /**
     * Schedules an immediate upload, falling back to direct execution when WorkManager fails.
     */
    fun scheduleSessionUpload(context: Context?, sessionId: String): ScheduleResult {
        // Tries the work scheduler with no delay and falls back to an immediate direct coroutine
        // when that does not succeed.
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal(
                    "[TIER-1-WorkManager] Attempting to schedule session upload for: $sessionId",
                    Verbose.LogLevel.DEBUG,
                    Verbose.LogTag.SESSION_UPLOAD
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Try WorkManager first
        val result = scheduleWork(0L, sessionId)

        // Only ScheduleSuccess counts; any other result, whether a failure or some other subtype,
        // goes to the fallback below.
        if (result is ScheduleSuccess) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal(
                        "[TIER-1-WorkManager] Successfully scheduled for session $sessionId",
                        Verbose.LogLevel.DEBUG,
                        Verbose.LogTag.SESSION_UPLOAD
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return result
        }

        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal(
                    "[TIER-1-WorkManager] Failed for session $sessionId: ${(result as? ScheduleFailure)?.error?.message ?: "Unknown"}",
                    Verbose.LogLevel.WARNING,
                    Verbose.LogTag.SESSION_UPLOAD
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal(
                    "[TIER-2-DirectCoroutine] Using direct execution for session $sessionId (NO GUARANTEES)",
                    Verbose.LogLevel.WARNING,
                    Verbose.LogTag.SESSION_UPLOAD
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The direct path runs only while the process lives, which is why the logs mark it as
        // giving no guarantees.
        return scheduleDirectUpload(context, sessionId)
    }

    fun scheduleDelayedUpload(delayMillis: Long, sessionId: String, context: Context?): ScheduleResult {
        // Follows the same two-tier order as scheduleSessionUpload, except that the fallback waits
        // delayMillis on the main Handler before launching the direct coroutine.
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal(
                    "[TIER-1-WorkManager] Attempting delayed upload (delay=${delayMillis}ms) for session: $sessionId",
                    Verbose.LogLevel.DEBUG,
                    Verbose.LogTag.SESSION_UPLOAD
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Try WorkManager first
        val result = scheduleWork(delayMillis, sessionId)

        if (result is ScheduleSuccess) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal(
                        "[TIER-1-WorkManager] Successfully scheduled delayed upload (delay=${delayMillis}ms) for session $sessionId",
                        Verbose.LogLevel.DEBUG,
                        Verbose.LogTag.SESSION_UPLOAD
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return result
        }

        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal(
                    "[TIER-1-WorkManager] Failed for delayed session $sessionId: ${(result as? ScheduleFailure)?.error?.message ?: "Unknown"}",
                    Verbose.LogLevel.WARNING,
                    Verbose.LogTag.SESSION_UPLOAD
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal(
                    "[TIER-2-DirectCoroutine] Using delayed direct execution for session $sessionId (NO GUARANTEES)",
                    Verbose.LogLevel.WARNING,
                    Verbose.LogTag.SESSION_UPLOAD
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Success here means only that the runnable was queued; the direct upload's own result
        // inside the lambda is discarded, and the posted lambda keeps context reachable until it
        // runs.
        return try {
            // Post the direct upload to the main thread after the delay
            (store as Handler).postDelayed({ scheduleDirectUpload(context, sessionId) }, delayMillis)
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal(
                        "[TIER-2-DirectCoroutine] Scheduled delayed direct execution for session $sessionId (delay=${delayMillis}ms, NO GUARANTEES)",
                        Verbose.LogLevel.WARNING,
                        Verbose.LogTag.SESSION_UPLOAD
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Returned before the delay elapses, so callers cannot tell whether the later direct
            // launch succeeded.
            ScheduleSuccess.instance
        } catch (e: Exception) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal(
                        "[TIER-2-DirectCoroutine] Failed to schedule delayed direct execution for session $sessionId",
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.SESSION_UPLOAD
                    )
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
            ScheduleFailure(e)
        }
    }

    fun scheduleDirectUpload(context: Context?, sessionId: String?): ScheduleResult {
        // The field this.context holds the coroutine scope and is distinct from the context
        // parameter, which is passed on to DirectUploadTask.
        return try {
            (this.context as TaskScope).launch(block = DirectUploadTask(context, sessionId, null, 2))
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal(
                        "[TIER-2-DirectCoroutine] Scheduled direct execution for session $sessionId (NO GUARANTEES)",
                        Verbose.LogLevel.WARNING,
                        Verbose.LogTag.SESSION_UPLOAD
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // launch returns once the coroutine is started, so success does not mean the upload
            // finished; a failed cast or launch lands in the catch and is reported as
            // ScheduleFailure.
            ScheduleSuccess.instance
        } catch (e: Exception) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal(
                        "[TIER-2-DirectCoroutine] Failed to schedule direct execution for session $sessionId",
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.SESSION_UPLOAD
                    )
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
            ScheduleFailure(e)
        }
    }

    companion object {
        /** Sends [path] through the Braintree HTTP client held by [handler]. */
        @JvmStatic
        fun sendRequest(handler: SettingsSessionHandler, path: String?, callback: l3_2?) {
            // The callback is wrapped twice, first with this handler and then for the HTTP layer,
            // before the request is issued.
            val responseHandler = q1_2(14, handler, callback)
            // store must hold the handle given to the bridge-handle constructor; any other content
            // makes this cast throw.
            val client = handler.store as com.braintreepayments.api.n0_2
            val request = j3_2(0)
            request.d = path
            val wrappedCallback = i0_2(responseHandler, 14)
            client.b.c(request, wrappedCallback)
        }
    }

    /**
     * getDownloadedData reads this Uri, so it must be set before a download.
     */
    override fun setRequestUrl(c2: Uri) {
        context = c2
    }

    /**
     * Every entry of this map is sent as a request header; set it before getDownloadedData.
     */
    override fun setHeader(d: HashMap<*, *>) {
        response = d
    }

    /** Downloads the configured URL with a GET request and keeps the body and the correlation id. */
    override fun getDownloadedData(bs: ByteArray): Int {
        // Returns the HTTP status, or the failure status when anything throws; the body ends up in
        // data and the correlation id in store.
        var urlConnection: HttpURLConnection? = null
        var `is`: BufferedInputStream? = null
        try {
            // An unset Uri makes this cast throw inside the try, so the call returns the failure
            // status.
            val url = URL((context as Uri).toString())
            // A non-HTTPS URL opens a connection that is not an HttpsURLConnection, so this cast
            // throws and the failure status is returned.
            val connection = url.openConnection() as HttpsURLConnection
            urlConnection = connection
            connection.readTimeout = HttpConstant.HTTP_READ_TIMEOUT.a()
            connection.connectTimeout = HttpConstant.HTTP_CONNECT_TIMEOUT.a()
            connection.requestMethod = HttpMethod.GET.toString()
            for (entry in (response as HashMap<*, *>).entries) {
                // A null header name or value throws here and ends the download with the failure
                // status.
                connection.setRequestProperty(entry.key!!.toString(), entry.value!!.toString())
            }

            val statusCode = connection.responseCode
            // Read before the status check, so a correlation id is kept even for non-200
            // responses; it is null when the header is absent.
            store = connection.getHeaderField("correlation-id")

            // Only exactly 200 reads the body; any other status, 204 or 201 included, stores an
            // empty array but still returns its own code.
            if (statusCode == 200) {
                val input = BufferedInputStream(connection.inputStream)
                `is` = input
                val bytes = ByteArray(HttpConstant.READ_BYTE.a())
                val baos = ByteArrayOutputStream()
                while (true) {
                    val count = input.read(bytes)
                    if (count == -1) break
                    baos.write(bytes, 0, count)
                }
                data = baos.toByteArray()
            } else {
                // An empty array, not null, so getBody returns a non-null value after any
                // completed request.
                data = ByteArray(0)
            }
            // The raw status is returned; the failure constant appears only when an exception is
            // caught.
            return statusCode
        } catch (e: Exception) {
            ErrorLogger.b(SettingsSessionHandler::class.java, e)
            return HttpStatus.HTTP_STATUS_FAILED.a()
        } finally {
            // Runs on success and on failure alike, closing the stream (null if never opened) and
            // then disconnecting.
            StreamUtils.f(SettingsSessionHandler::class.java, `is`)
            urlConnection?.disconnect()
        }
    }

    /**
     * Null before any download, the body after a 200, and an empty array after any other status.
     */
    override fun getBody(): ByteArray? {
        return data as ByteArray?
    }

    /**
     * Whatever correlation-id header the last download returned, possibly null.
     */
    override fun getCorrelationId(): String? {
        return store as String?
    }

    /** Stores a fetched configuration in the cache and reports it to the callback. */
    override fun g(configurationJson: String?, error: Exception?) {
        // With configuration text, parses it, caches it and reports it; otherwise reports a
        // wrapped error when one is given.
        val callback = response as u_2
        // When both arguments are null, neither branch runs and the callback is never invoked.
        if (configurationJson != null) {
            val loader = data as q1_2
            val authorization = context as Authorization
            val cacheKeySuffix = store as String?
            try {
                // Parsing comes before the cache write, so text that fails to parse is reported as
                // an error and never cached.
                val configuration = s0(configurationJson)
                // The cache key is derived from the authorization and the suffix in store, so
                // different authorizations keep separate cached copies.
                val cacheKey = k0_2.a(authorization, cacheKeySuffix)
                val cache = loader.c as t0_2
                val currentTimeMillis = System.currentTimeMillis()
                val timestampKey = cacheKey + "_timestamp"
                (cache.a.b_3 as SharedPreferences).edit()
                    .putString(cacheKey, configurationJson)
                    .putLong(timestampKey, currentTimeMillis)
                    .apply()
                // The timestamp goes in the same edit as the text under key + "_timestamp"; apply
                // writes to disk in the background, so the callback can run before the write
                // lands.
                callback.b(configuration, null)
                return
            } catch (e: JSONException) {
                callback.b(null, e)
                return
            }
        }
        // The failure message keeps the original exception as its cause.
        if (error != null) {
            val message = String.format("Request for configuration has failed: %s", *arrayOf<Any?>(error.message))
            callback.b(null, v0_2(message, error))
        }
    }

    /** Validates the 3D Secure configuration and initializes the 3D Secure client. */
    override fun i(configuration: s0?, error: Exception?) {
        // Reports through data's callback, checking each condition in order and returning at the
        // first one that fails.
        val callback = data as d0_2
        // A missing configuration passes the upstream error through unchanged, which may itself be
        // null.
        if (configuration == null) {
            callback.b(null, error)
            return
        }
        // Account-level check; the later checks only run when configuration.h is true.
        if (!configuration.h) {
            callback.b(
                null,
                com.braintreepayments.api.g0_2(
                    "Three D Secure is not enabled for this account. Please contact Braintree Support for assistance.",
                    null
                )
            )
            return
        }
        // A request whose version string is exactly "1" is rejected; any other value, null
        // included, continues.
        val request = store as ThreeDSecureRequest
        if ("1" == request.g) {
            callback.b(
                null,
                com.braintreepayments.api.g0_2(
                    "3D Secure v1 is deprecated and no longer supported. See https://developer.paypal.com/braintree/docs/guides/3d-secure/client-side/android/v4 for more information.",
                    null
                )
            )
            return
        }
        // A null configuration.a is reported as the missing 3DS 2.0 setup.
        if (configuration.a == null) {
            callback.b(
                null,
                com.braintreepayments.api.g0_2(
                    "Merchant is not configured for 3DS 2.0. Please contact Braintree Support for assistance.",
                    null
                )
            )
            return
        }
        // The initialized event is sent before the initializer runs, so it is recorded even when
        // initialization then throws, in which case the failure event follows it.
        val client = response as k_2
        (client.c as f0_2).b("three-d-secure.initialized")
        // Completion is routed through this wrapper around the current handler; the callback in
        // data is called directly only on the error paths here.
        val initCallback = ConfigCallback(this, 15)
        try {
            (client.b as ThreeDSecureInitializer).initialize(
                context as androidx.fragment.app.n0_2,
                configuration,
                request,
                initCallback
            )
        } catch (e: com.braintreepayments.api.g0_2) {
            (client.c as f0_2).b("three-d-secure.cardinal-sdk.init.failed")
            callback.b(null, e)
        }
    }

    /** Writes the metadata, packs the session archive and removes the intermediate files. */
    fun buildArchive(): File? {
        // Writes the metadata, packs the bundle, then deletes the inputs and the data.zip path;
        // the order matters because pack needs the metadata file and the deletes remove pack's
        // inputs.
        val archive = response as ArchiveBundle
        try {
            (context as MetadataWriter).write()
            // If writing or packing throws, none of the deletes run, so the inputs stay on disk.
            archive.pack()
            AppUtils.deleteFile(archive.dataFile as File?)
            AppUtils.deleteFile(archive.videoFile as File?)
            AppUtils.deleteFile(archive.metadataFile as File?)
            AppUtils.deleteFile(data as File?)
            return archive.outputFile as File?
        } catch (e: JSONException) {
            // Both checked exceptions are rethrown unchecked, so callers see a RuntimeException
            // carrying the cause.
            throw RuntimeException(e)
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    /** Applies the settings payload received from the server to the SDK state. */
    fun applySettings() {
        // Missing settings become an empty object, so every opt call below falls back to its
        // default.
        val settingsObject = (data as JSONObject).optJSONObject("settings")
        val settings = settingsObject ?: JSONObject()
        // A null Application skips the opt-out lookup here, but the accessibility lookup further
        // down casts context as non-null and throws.
        val application: Context? = context as Application?
        val sharedPreferences: SharedPreferences? = if (application != null) {
            application.getSharedPreferences("UXCamPreferences", 0)
        } else {
            null
        }
        // Mode 0 is the private preferences mode; without preferences the user counts as not opted
        // out.
        val optedOut = sharedPreferences != null && sharedPreferences.getBoolean("opt_out_of_video_recording", false)
        val videoRecording = (data as JSONObject).optBoolean("videoRecording", true)
        // The global flag is only ever set here, never cleared, and only when the server allows
        // video but the user opted out.
        if (videoRecording && optedOut) {
            VideoFlags.userOptedOut = true
        }
        val dataWriteFrequency = settings.optInt("dataWriteFrequency")
        // Example: videoRecording absent (default true) and no opt-out gives true; an opt-out
        // gives false whatever the server sends.
        val recordVideo = !optedOut && videoRecording
        val sessionLimitReached = settings.optBoolean("subscriptionSessionLimitReached", false)
        val screenActionSetting = settings.optBoolean("screenAction", true)
        val systemService = (context as Application).getSystemService("accessibility")
        // Screen actions are switched off while touch exploration is enabled, even when the server
        // allows them.
        val screenAction = screenActionSetting and !(systemService as AccessibilityManager).isTouchExplorationEnabled
        val encrypt = settings.optBoolean("encrypt", true)
        Components.settings().fragmentTracking().enabled = settings.optBoolean("isFragmentEnabled", false)
        // A stop order records the current app key as killed_app_key and deletes the root storage
        // directory, then the remaining settings are still applied.
        if ((data as JSONObject).optBoolean("stopRecording")) {
            val appKey = Components.settings().sessionState().config().appKey
            if (sharedPreferences != null) {
                PrefsWriter.putString(sharedPreferences, "killed_app_key", appKey)
            }
            val rootPath = StoragePaths.root(true)
            AppUtils.deleteFile(File(rootPath))
        }
        val anr = settings.optJSONArray("anr")
        val eventLimit = settings.optJSONArray("eventLimit")
        // Missing arrays give 100 and 2000, but optInt returns 0 for a missing index, so a short
        // array such as [50] yields 50 and 0, not 50 and 2000.
        val anrFirst = if (anr != null) anr.optInt(0) else 100
        val anrSecond = if (anr != null) anr.optInt(1) else 2000
        val eventLimitFirst = if (eventLimit != null) eventLimit.optInt(0) else 100
        val eventLimitSecond = if (eventLimit != null) eventLimit.optInt(1) else 20
        val eventLimitThird = if (eventLimit != null) eventLimit.optInt(2) else 1024
        val limits = SdkLimits(anrFirst, anrSecond, eventLimitFirst, eventLimitSecond, eventLimitThird)
        Components.settings().limits = limits
        val deviceSettings = Components.settings()
        val deviceUrl = (data as JSONObject).optString("deviceUrl")
        deviceSettings.deviceUrl = deviceUrl
        val sessionSettings = Components.settings()
        val sessionUrl = (data as JSONObject).optString("sessionUrl")
        sessionSettings.sessionUrl = sessionUrl
        val miscSettings = Components.settings()
        val misc = (data as JSONObject).optString("misc")
        miscSettings.misc = misc
        // Only read here; the icon upload at the end of the method depends on it.
        val appIcon = (data as JSONObject).optBoolean("appIcon", false)
        Components.settings()
        val s3Object = (data as JSONObject).optJSONObject("s3")
        val s3 = s3Object ?: JSONObject()
        val filtersDataSession = settings.optJSONArray("filtersDataSession")
        val filters = settings.optJSONArray("filters")
        // The subscription limit flag travels with the filter arrays into the filters object.
        val sessionFilters = SessionFilters(filtersDataSession, filters, sessionLimitReached)
        Components.settings().filters = sessionFilters
        // Quality defaults to 2 when absent and is range-checked below.
        var videoQuality = settings.optInt("videoQuality", 2)
        // The detected backend is wrapped with its provider and replaces the global cache before
        // the null check that follows.
        val backendProvider = BackendProvider(14)
        val encoderBackend = backendProvider.detectBackend()
        Components.encodingBackendCache = BackendProvider(18, backendProvider, encoderBackend)
        Components.settings()
        // Throws if detectBackend() returned null, by which point Components.encodingBackendCache
        // has already been replaced.
        encoderBackend!!
        // Example: 7 or 0 becomes 3; an absent value stays 2.
        if (videoQuality > 5 || videoQuality < 1) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal(
                        "Screen video quality cannot be greater than 5 or less than 1, using default param 3",
                        Verbose.LogLevel.DEBUG,
                        Verbose.LogTag.DEFAULT
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            videoQuality = 3
        }
        val deviceType = if (DeviceInfo.isTablet(context as Application)) DeviceType.TABLET else DeviceType.MOBILE
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal(
                    "Video parameters: quality=$videoQuality, encoderBackend=$encoderBackend, deviceType=$deviceType",
                    Verbose.LogLevel.DEBUG,
                    Verbose.LogTag.DEFAULT
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val presetIndex = if (videoQuality >= 1 && videoQuality <= 5) videoQuality else 3
        // Ordinal 0 uses the first preset table and ordinal 1 the alternate one; any other ordinal
        // throws.
        val presets: Array<QualityPreset> = when (deviceType.ordinal) {
            0 -> Components.videoPresets
            1 -> Components.alternateVideoPresets
            else -> throw UnmatchedBranchException()
        }
        // Quality 1 to 5 maps to index 0 to 4, so quality 3 takes presets[2]; each table needs at
        // least five entries.
        val preset = presets[presetIndex - 1]
        val widthPixels = AppUtils.appContext().resources.displayMetrics.widthPixels
        // Example: 1080 px at scale 0.5 gives 540; 200 px at 0.5 gives 100, which is raised to the
        // 128 minimum.
        var targetWidth = (widthPixels * preset.scaleFactor).toInt()
        if (targetWidth < 128) {
            targetWidth = 128
        }
        // Example: 15 fps gives 66 ms per frame after truncation; a rate above 1000 truncates to 0
        // and is raised to 1.
        var frameTime = (1000 / preset.fps).toInt()
        if (frameTime < 1) {
            frameTime = 1
        }
        // The preset-derived width, frame time and quality are stored here first, so the rebuild
        // further down can read them back.
        val currentConfig = Components.settings().recordingConfig
        Components.settings().recordingConfig =
            RecordingConfig.copy(currentConfig, targetWidth, frameTime, videoQuality, 127)
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal(
                    "Video settings applied: quality=" + videoQuality + ", fps=" + preset.fps +
                        ", scaleFactor=" + preset.scaleFactor + ", targetWidth=" + targetWidth +
                        ", deviceWidth=" + widthPixels + ", frameTime=" + frameTime,
                    Verbose.LogLevel.DEBUG,
                    Verbose.LogTag.DEFAULT
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The limit applies only when uploadNetwork is 2; with the default 1 it is 0 whatever
        // mobileDataLimit says.
        val mobileDataLimit = if (settings.optInt("uploadNetwork", 1) == 2) settings.optInt("mobileDataLimit", 0) else 0
        val mobileDataDataOnly = settings.optBoolean("mobileDataDataOnly", false)
        val ignoreMobileDataLimitForData = settings.optBoolean("ignoreMobileDataLimitForData", true)
        // Read again without a default, so a missing uploadNetwork is stored as 0 even though the
        // limit check above treated it as 1.
        val uploadNetwork = settings.optInt("uploadNetwork")
        val uploadSettings =
            UploadSettings(s3, mobileDataLimit, mobileDataDataOnly, ignoreMobileDataLimitForData, uploadNetwork, 32)
        // Same double-checked singleton creation as in the constructor, in case the instance does
        // not exist yet.
        var sdkSettings = SdkSettings.instance
        if (sdkSettings == null) {
            synchronized(SdkSettings::class.java) {
                sdkSettings = SdkSettings.instance
                if (sdkSettings == null) {
                    if (m1_2.l == null) {
                        m1_2.l = m1_2(5)
                    }
                    val helper = m1_2.l!!
                    if (ServiceRegistry.instance == null) {
                        ServiceRegistry.instance = ServiceRegistry()
                    }
                    val registry = ServiceRegistry.instance!!
                    sdkSettings = SdkSettings(helper, registry)
                    SdkSettings.instance = sdkSettings
                }
            }
        }
        sdkSettings!!.uploadSettings = uploadSettings
        // Cleared first, so the ignore list reflects only this response; an entry that fails to
        // read is printed and skipped without stopping the loop.
        IgnoredScreens.clear()
        val activitiesToIgnore = settings.optJSONArray("activitiesToIgnore")
        if (activitiesToIgnore != null) {
            val length = activitiesToIgnore.length()
            for (index in 0 until length) {
                try {
                    IgnoredScreens.add(activitiesToIgnore.get(index).toString())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        // Privacy failures are printed and swallowed, so the rest of the settings are still
        // applied.
        val videoPrivacySettings = response as PrivacySettings
        try {
            val videoPrivacy = settings.optJSONArray("videoPrivacy")
            val recordGestureForOccludedScreen = settings.optBoolean("recordGestureForOccludedScreen", false)
            // Without a videoPrivacy array, defaults are taken from the whole settings object.
            if (videoPrivacy == null) {
                videoPrivacySettings.applyDefaultVideoPrivacy(settings, recordGestureForOccludedScreen)
            } else {
                videoPrivacySettings.applyVideoPrivacyRules(videoPrivacy, recordGestureForOccludedScreen)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val textPrivacySettings = response as PrivacySettings
        try {
            // Example: [{"isDefault":true}, {"rule":"record"}] gives recordTextFields with the one
            // record rule and ignores the default; without the record rule, the default is applied
            // as an occlusion.
            val textFieldPrivacy = settings.optJSONArray("textFieldPrivacy")
            if (textFieldPrivacy != null) {
                val recordRules = ArrayList<JSONObject>()
                var defaultRule: JSONObject? = null
                // occludeTextFields rules are applied as they are met, while record rules are
                // gathered and applied only when a default rule is also present.
                for (index in 0 until textFieldPrivacy.length()) {
                    val ruleJson = textFieldPrivacy.get(index).toString()
                    // Each element is parsed again from its string form, so a non-object element
                    // throws and the outer catch abandons the remaining rules.
                    val rule = JSONObject(ruleJson)
                    // When several rules are marked default, the last one wins.
                    if (rule.optBoolean("isDefault", false)) {
                        defaultRule = rule
                    } else {
                        val ruleType = rule.optString("rule", "")
                        if (ruleType == "record") {
                            recordRules.add(rule)
                        } else if (ruleType == "occludeTextFields") {
                            textPrivacySettings.occludeTextFields(rule)
                        }
                    }
                }
                if (defaultRule != null) {
                    if (recordRules.isEmpty()) {
                        textPrivacySettings.occludeTextFields(defaultRule)
                    } else {
                        textPrivacySettings.recordTextFields(recordRules)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val recordAppLog = settings.optBoolean("recordAppLog")
        val bundleFiles = settings.optBoolean("bundleFiles")
        // A missing or non-positive frequency (optInt gives 0) is stored as -1.
        val writeFrequency = if (dataWriteFrequency <= 0) -1 else dataWriteFrequency
        val videoCompletionTimeout = settings.optInt("videoCompletionTimeout", 0)
        val crashVideoTimeout = settings.optInt("crashVideoTimeout", 0)
        // The video width, frame time and quality set from the preset above stay.
        val videoConfig = Components.settings().recordingConfig
        // Built fresh from this response's flags, so fields set by earlier responses are replaced.
        val recordingConfig = RecordingConfig(
            encrypt,
            screenAction,
            recordAppLog,
            bundleFiles,
            writeFrequency,
            videoCompletionTimeout,
            crashVideoTimeout,
            videoConfig.screenVideoWidth,
            videoConfig.screenVideoFrameTime,
            videoConfig.videoQuality
        )
        Components.settings().recordingConfig = recordingConfig
        Components.settings().videoSettings.recordVideo = recordVideo
        // An empty session id counts as none, so history is only updated for a real id.
        var sessionId = store as String?
        if (sessionId == null || sessionId.length <= 0) {
            sessionId = null
        }
        if (sessionId != null) {
            val app: Context = context as Application
            // The history object is created once from the same preferences file and reused on
            // later calls.
            if (io.sentry.internal.debugmeta.c_2.d == null) {
                val sessionPreferences = app.getSharedPreferences("UXCamPreferences", 0)
                io.sentry.internal.debugmeta.c_2.d = io.sentry.internal.debugmeta.c_2(sessionPreferences)
            }
            val history = io.sentry.internal.debugmeta.c_2.d!!
            if (!sessionId.isEmpty()) {
                // Keeps the most recent session ids, appending the new one when it is not known yet
                val knownIds = history.c as Array<String?>
                val length = knownIds.size
                var index = 0
                // Example: history [a, b, c] and id d gives [b, c, d] saved as a JSON array under
                // last_session_id; id b saves [a, b, c] unchanged.
                while (true) {
                    if (index >= length) {
                        val shifted = history.c as Array<String?>
                        val lastIndex = shifted.size - 1
                        if (lastIndex >= 0) {
                            System.arraycopy(shifted, 1, shifted, 0, lastIndex)
                        }
                        val updated = history.c as Array<String?>
                        updated[lastIndex] = ""
                        updated[updated.size - 1] = sessionId
                        val entries = JSONArray()
                        for (id in history.c as Array<String?>) {
                            entries.put(id)
                        }
                        (history.b_3 as SharedPreferences).edit().putString("last_session_id", entries.toString()).apply()
                        entries.toString()
                        break
                    }
                    if (sessionId == knownIds[index]) {
                        val entries = JSONArray()
                        for (id in history.c as Array<String?>) {
                            entries.put(id)
                        }
                        (history.b_3 as SharedPreferences).edit().putString("last_session_id", entries.toString()).apply()
                        entries.toString()
                        break
                    }
                    index++
                }
            }
        }
        // The icon is processed only when the response carries appIcon set to true.
        if ((data as JSONObject).has("appIcon") && appIcon) {
            val app: Context = context as Application
            val applicationIcon: Drawable = app.packageManager.getApplicationIcon(app.applicationInfo)
            // The icon goes into the current session's directory; with no manager or an empty
            // session name, only a warning is logged.
            val manager = SessionManager.instance
            val currentSession: String? = if (manager != null) {
                (manager.state.value as SessionIdProvider).targetName()
            } else {
                null
            }
            val iconFile: File?
            if (currentSession != null && !currentSession.isEmpty()) {
                val directory = StoragePaths.forSession(currentSession)
                iconFile = File(directory, "icon.png")
                try {
                    val intrinsicWidth = applicationIcon.intrinsicWidth
                    val intrinsicHeight = applicationIcon.intrinsicHeight
                    // The bitmap takes the icon's intrinsic size, and the bounds are set to the
                    // same size so the drawable fills it exactly.
                    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    applicationIcon.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    applicationIcon.draw(canvas)
                    // use closes the stream even when compress throws; PNG is lossless, so the
                    // quality value of 100 has no effect.
                    FileOutputStream(iconFile).use { stream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        stream.flush()
                    }
                } catch (e: IOException) {
                    // A write failure is logged, but iconFile stays set, so the upload below is
                    // still attempted.
                    Verbose.debugE(ErrorMessage(e, 1), Verbose.LogTag.SESSION_UPLOAD)
                }
            } else {
                Verbose.debugW(WarningMessage(3), Verbose.LogTag.SESSION_UPLOAD)
                iconFile = null
            }
            if (iconFile != null) {
                val firstSlot = ResultSlot()
                val secondSlot = ResultSlot()
                val innerSlot = ResultSlot()
                val wrappedSlot = ResultSlot(innerSlot)
                val lastSlot = ResultSlot()
                val trackerState = FileTracker.lazyInstance
                val tracker = Components.fileTracker()
                val uploadHandler = UploadHandler(28)
                val uploader = IconUploader(firstSlot, secondSlot, wrappedSlot, lastSlot, null, tracker, uploadHandler)
                val fileTracker = Components.fileTracker()
                // The file is registered with the tracker before the upload starts.
                fileTracker.track(iconFile)
                uploader.upload(app, iconFile)
            }
        }
    }

    /** Compresses and encrypts [content] into the data file. */
    fun writeDataFile(content: String?) {
        // The text is kept on the writer even when writing fails below.
        val writer = store as DataFileWriter
        writer.content = content
        // The streams nest as gzip over cipher over buffer, so the text is compressed before it is
        // encrypted; the inner use blocks close gzip and then the cipher stream before the buffer
        // is read, so the gzip trailer and final cipher bytes are included.
        try {
            ByteArrayOutputStream().use { buffer ->
                (writer.cipher as StreamCipher).encrypt(buffer).use { cipherStream ->
                    GZIPOutputStream(cipherStream).use { gzip ->
                        gzip.write((writer.content as String).toByteArray(Charset.defaultCharset()))
                    }
                }
                // The whole result is written in one call, replacing any earlier contents of the
                // file.
                FileOutputStream(writer.file as File).use { output ->
                    output.write(buffer.toByteArray())
                }
            }
        } catch (e: IOException) {
            // Failures are not rethrown; they are printed and reported as an event with the error
            // site and the message as reason.
            e.printStackTrace()
            val details = HashMap<String, String?>()
            // Gives "[ EXCEPTION ]" as the event name.
            val eventName = "[ #event# ]".replace("#event#", "EXCEPTION")
            details["site_of_error"] = "DataFile::generateFileOnSD() -> catch1"
            details["reason"] = e.message
            Components.logEvent(eventName, details)
        }
    }

    /**
     * Synchronized with the locked section of cleanupReference so the key-to-reference map stays
     * consistent.
     */
    @Synchronized
    fun activate(key: ResourceKey?, resource: CachedResource?) {
        // The reference is registered with the queue in store, so a cleared reference can come
        // back through cleanupReference.
        val reference = ResourceRef(key, resource, store as ReferenceQueue<Any?>)
        val previous = (response as HashMap<Any?, Any?>).put(key, reference) as ResourceRef?
        if (previous != null) {
            // A replaced reference loses its resource, so a later cleanupReference for it gives
            // nothing to the listener.
            previous.resource = null
            previous.clear()
        }
    }

    /** Drops a cleared reference and hands its resource back to the listener when it may be cached. */
    fun cleanupReference(ref: ResourceRef) {
        // The map removal and the checks happen under the lock, while the listener call below runs
        // after the lock is released.
        val resource: Resource = synchronized(this) {
            (response as HashMap<Any?, Any?>).remove(ref.key)
            // Non-cacheable references and those already stripped by activate are only removed
            // from the map.
            if (!ref.cacheable) {
                return
            }
            ref.resource ?: return
        }
        // The resource is wrapped with the reference's key and handed to the listener in context.
        val cached = CachedResource(resource, true, false, ref.key, context as ReleaseListener)
        (context as ReleaseListener).onReleased(ref.key, cached)
    }

    fun dispatchChanges(snapshot: PointerEvent, isTracking: Boolean) {
        // Any change already consumed cancels the whole dispatch through resetDispatch instead of
        // forwarding the event.
        val states = snapshot.changes
        val size = (states as Collection<*>).size
        for (index in 0 until size) {
            if (((states as List<*>)[index] as PointerChange).isConsumed()) {
                resetDispatch(snapshot)
                return
            }
        }

        // Coordinates must be set before any event arrives; otherwise checkNotNull throws
        // IllegalStateException.
        val coordinates = data as Coordinates?

        checkNotNull(coordinates) { "layoutCoordinates not set" }
        val position = coordinates.toRoot(0L)
        val owner = response as InteropState
        // Forwards the event with the position from toRoot and a callback built from this handler
        // and the interop state; the final false marks a normal, not cancelling, dispatch.
        MotionEvents.dispatch(snapshot, position, d1_2(24, this, owner), false)

        // Checked after the dispatch, so it sees whatever state the dispatch left in store.
        if ((store as DispatchState?) == DispatchState.Dispatching) {
            // While tracking, every change is consumed so later handlers see the event as taken.
            if (isTracking) {
                val count = (states as Collection<*>).size
                for (index in 0 until count) {
                    ((states as List<*>)[index] as PointerChange).consume()
                }
            }
            // The event's interop flag is set to the opposite of the owner's handled flag.
            val interopState = snapshot.interopState
            if (interopState != null) {
                interopState.b_3 = !owner.handled
            }
        }
    }

    fun resetDispatch(snapshot: PointerEvent) {
        // A cancelling dispatch is sent only while dispatching is active.
        if ((store as DispatchState?) == DispatchState.Dispatching) {
            val coordinates = data as Coordinates?

            checkNotNull(coordinates) { "layoutCoordinates not set" }
            // The final true marks this dispatch as cancelling the gesture in progress.
            MotionEvents.dispatch(snapshot, coordinates.toRoot(0L), DispatchCallback(response as InteropState, 1), true)
        }

        // Always reset, so a second call sends no further cancel.
        store = DispatchState.NotDispatching
    }

    /** Returns the state for [key], creating it from the defaults on first use. */
    fun stateFor(key: Any?): androidx.compose.foundation.lazy.layout.c_2 {
        // A one-entry cache: the same key by identity returns the last result without touching the
        // map.
        val last = response as androidx.compose.foundation.lazy.layout.c_2?
        if (context === key && last != null) {
            return last
        }
        // A first lookup with a null key misses the cache, because response is still null, and
        // stores the state under the null key.
        val states = store as MutableHashMap<Any?, Any?>
        var state = states.get(key)
        if (state == null) {
            val created = androidx.compose.foundation.lazy.layout.c_2()
            state = created
            val defaults = data as androidx.compose.foundation.lazy.layout.c_2
            // Only the a and b values are copied from the defaults; a new key gets its own state
            // object.
            created.a = defaults.a
            created.b = defaults.b
            states.set(key, state)
        }
        val result = state as androidx.compose.foundation.lazy.layout.c_2
        // Records the key and result as the cache entry for the next call.
        context = key
        response = result
        return result
    }

    fun startBrowserSwitch(switchOptions: ArchiveBundle?, error: Exception?) {
        // Reports through the callback in context: null on success, otherwise the exception.
        val callback = context as z0_2
        if (switchOptions != null) {
            // A vault request picks the billing-agreement event prefix; any other request, null
            // included, picks single-payment.
            val eventPrefix = if ((data as PayPalRequest?) is PayPalVaultRequest) {
                "paypal.billing-agreement"
            } else {
                "paypal.single-payment"
            }
            // The started event is sent before the switch is tried, so failed attempts are counted
            // too.
            val client = response as q1_2
            (client.b as f0_2).b(eventPrefix + ".browser-switch.started")
            try {
                // Both exception types end in the callback with the error; there is no retry.
                q1_2.e(client, store as androidx.fragment.app.n0_2, switchOptions)
                callback.f(null)
                return
            } catch (e: JSONException) {
                callback.f(e)
                return
            } catch (e: j0_2) {
                callback.f(e)
                return
            }
        }
        // Without switch options the incoming error is passed on, which may be null.
        callback.f(error)
    }

    /** Returns a copy of the bundle, loading it from SharedPreferences on first use. */
    fun readBundle(): Bundle {
        // context caches the loaded Bundle, so SharedPreferences is read at most once until the
        // cache is filled.
        if ((context as Bundle?) == null) {
            val owner = response as MeasurementPreferences
            val preferences = owner.sharedPreferences()
            val measurement = owner.measurement as MeasurementContext
            val string = preferences.getString(store as String?, null)
            // Each stored item is an object with name n, type t and value v as text; example:
            // [{"n":"a","t":"l","v":"5"}] gives a long 5 under key a.
            if (string != null) {
                try {
                    val bundle = Bundle()
                    // Text that is not a JSON array lands in the outer catch, leaves the cache
                    // null, and the default Bundle from data is used.
                    val array = JSONArray(string)
                    var index = 0
                    while (index < array.length()) {
                        try {
                            val item = array.getJSONObject(index)
                            // A bad item is logged and dropped, and the loop moves to the next
                            // item.
                            val name = item.getString("n")
                            val type = item.getString("t")
                            when (type) {
                                "s" -> bundle.putString(name, item.getString("v"))
                                "d" -> bundle.putDouble(name, item.getString("v").toDouble())
                                "l" -> bundle.putLong(name, item.getString("v").toLong())
                                "ia" -> {
                                    n8_2.a()
                                    // Array types are read only while the flag is on; otherwise
                                    // such items are skipped without a warning.
                                    if (measurement.config.isEnabled(null, Flags.BUNDLE_ARRAYS)) {
                                        // saveBundle stores arrays in the form "[1, 2, 3]", which
                                        // parses back as a JSON array.
                                        val values = JSONArray(item.getString("v"))
                                        val length = values.length()
                                        val ints = IntArray(length)
                                        for (position in 0 until length) {
                                            ints[position] = values.optInt(position)
                                        }
                                        bundle.putIntArray(name, ints)
                                    }
                                }
                                "la" -> {
                                    n8_2.a()
                                    if (measurement.config.isEnabled(null, Flags.BUNDLE_ARRAYS)) {
                                        val values = JSONArray(item.getString("v"))
                                        val length = values.length()
                                        val longs = LongArray(length)
                                        for (position in 0 until length) {
                                            longs[position] = values.optLong(position)
                                        }
                                        bundle.putLongArray(name, longs)
                                    }
                                }
                                else -> {
                                    // Unknown type tags are logged and skipped.
                                    val logger = measurement.logger
                                    MeasurementContext.checkInitialized(logger)
                                    logger.warning.logValue(type, "Unrecognized persisted bundle type. Type")
                                }
                            }
                        } catch (e: JSONException) {
                            // A missing field or text that does not parse as a number drops only
                            // that item.
                            val logger = measurement.logger
                            MeasurementContext.checkInitialized(logger)
                            logger.warning.log("Error reading value from SharedPreferences. Value dropped")
                        } catch (e: NumberFormatException) {
                            val logger = measurement.logger
                            MeasurementContext.checkInitialized(logger)
                            logger.warning.log("Error reading value from SharedPreferences. Value dropped")
                        }
                        index++
                    }
                    // Cached even when every item was dropped, so an empty Bundle is returned
                    // rather than the default.
                    context = bundle
                } catch (e: JSONException) {
                    // Nothing is cached in this case, so the default from data is used below.
                    val logger = measurement.logger
                    MeasurementContext.checkInitialized(logger)
                    logger.warning.log("Error loading bundle from SharedPreferences. Values will be lost")
                }
            }
            // No stored text or unreadable text falls back to the default Bundle from data.
            if ((context as Bundle?) == null) {
                context = data as Bundle?
            }
        }
        val cached = context as Bundle?
        Checks.requireNonNull(cached)
        // A copy is returned, so callers cannot change the cached Bundle.
        return Bundle(cached!!)
    }

    /** Persists a copy of [bundle] to SharedPreferences as a JSON array. */
    fun saveBundle(bundle: Bundle?) {
        // Works on a copy, so later changes by the caller affect neither what is saved nor the
        // cache.
        val copy = if (bundle == null) Bundle() else Bundle(bundle)
        val owner = response as MeasurementPreferences
        val preferences = owner.sharedPreferences()
        val measurement = owner.measurement as MeasurementContext
        val editor = preferences.edit()
        // An empty Bundle removes the stored entry instead of saving an empty array.
        val size = copy.size()
        val key = store as String?
        if (size == 0) {
            editor.remove(key)
        } else {
            // Example: {x: 3L, y: "a"} gives [{"n":"x","v":"3","t":"l"},
            // {"n":"y","v":"a","t":"s"}], in keySet order.
            val array = JSONArray()
            for (name in copy.keySet()) {
                val value = copy.get(name)
                // Null values are left out silently.
                if (value != null) {
                    try {
                        val item = JSONObject()
                        item.put("n", name)
                        n8_2.a()
                        // With the flag on, int and long arrays are also saved; with it off, only
                        // String, Long and Double are.
                        val arraysEnabled = measurement.config.isEnabled(null, Flags.BUNDLE_ARRAYS)
                        val logger = measurement.logger
                        if (arraysEnabled) {
                            if (value is String) {
                                item.put("v", value.toString())
                                item.put("t", "s")
                            } else if (value is Long) {
                                item.put("v", value.toString())
                                item.put("t", "l")
                            } else if (value is IntArray) {
                                // Arrays.toString yields "[1, 2]", which readBundle parses back
                                // with JSONArray.
                                item.put("v", Arrays.toString(value))
                                item.put("t", "ia")
                            } else if (value is LongArray) {
                                item.put("v", Arrays.toString(value))
                                item.put("t", "la")
                            } else {
                                // Other types, Int and Boolean included, are logged and left out.
                                if (value !is Double) {
                                    MeasurementContext.checkInitialized(logger)
                                    logger.warning.logValue(
                                        value.javaClass,
                                        "Cannot serialize bundle value to SharedPreferences. Type"
                                    )
                                    // Skips array.put, so the unsupported value is not written.
                                    continue
                                }
                                item.put("v", value.toString())
                                item.put("t", "d")
                            }
                        } else {
                            // Without the flag, the value text is written before the type check,
                            // but the continue below keeps any rejected item out of the array.
                            item.put("v", value.toString())
                            if (value is String) {
                                item.put("t", "s")
                            } else if (value is Long) {
                                item.put("t", "l")
                            } else {
                                if (value !is Double) {
                                    MeasurementContext.checkInitialized(logger)
                                    logger.warning.logValue(
                                        value.javaClass,
                                        "Cannot serialize bundle value to SharedPreferences. Type"
                                    )
                                    continue
                                }
                                item.put("t", "d")
                            }
                        }
                        // A JSON failure on one item is logged and the remaining items are still
                        // saved.
                        array.put(item)
                    } catch (e: JSONException) {
                        val logger = measurement.logger
                        MeasurementContext.checkInitialized(logger)
                        logger.warning.logValue(e, "Cannot serialize bundle value to SharedPreferences")
                    }
                }
            }
            editor.putString(key, array.toString())
        }
        // apply writes in the background; the cache update below makes readBundle return the new
        // values at once.
        editor.apply()
        // readBundle now returns copies of this Bundle without reading SharedPreferences again.
        context = copy
    }
}
