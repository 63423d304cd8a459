package app.helpers

import app.activity.ActivityTracker
import app.callbacks.SessionTimer
import app.components.ComponentContainer
import app.flags.FeatureToggle
import app.permissions.PermissionState
import app.session2.ConfigHolder
import app.session2.FileUploadFailure
import app.session2.FailureKind
import app.session2.FileUploadListener
import app.session2.Listener
import app.session2.PrefsHolder
import app.session2.SessionController
import app.session2.EncodingTelemetry
import app.session2.FramePacket
import app.info.AppInfoSource
import com.braintreepayments.api.m1_2
import app.session2.SessionRepository
import app.session2.UploadDispatcher
import app.session2.UploadHelper
import app.tracking.EventTracker
import app.upload.S3Payload
import java.io.File
import org.json.JSONObject

/**
 * One name the recorder gives several helpers; each constructor is one of them and keeps what it
 * is built with. [dataHolder] and [auxHolder] are the two slots read from outside: for the
 * auxiliary-file uploader, the network helper and the upload dispatcher (made on first use when
 * none was given).
 */
class ComponentHelper : SessionController {
    @JvmField
    var dataHolder: Any? = null

    @JvmField
    var auxHolder: Any? = null

    private val parts: List<Any?>

    /** The auxiliary-file uploader: sends debug logs, icons and the like with the S3 payload. */
    constructor(networkHelper: UploadHelper, s3Payload: S3Payload, s3Uploader: UploadDispatcher?) {
        dataHolder = networkHelper
        auxHolder = s3Uploader
        parts = listOf(s3Payload)
    }

    /** The locator's network helper: its client, the user repository, the preferences and a limit. */
    constructor(client: SessionTimer, repository: SessionRepository, preferences: PrefsHolder, limit: Int) {
        parts = listOf(client, repository, preferences, limit)
    }

    /** The locator's component helper, built over its network helper. */
    constructor(
        sessionRepository: SessionRepository,
        networkHelper: ComponentHelper,
        configHolder: ConfigHolder,
        tracker: UploadHelper,
        timers: ComponentContainer,
        retryPolicy: EventTracker
    ) {
        dataHolder = networkHelper
        parts = listOf(sessionRepository, configHolder, tracker, timers, retryPolicy)
    }

    /** The screen timeline's view helper. */
    constructor(timers: ComponentContainer, permissions: PermissionState, mapper: ActivityTracker, toggle: FeatureToggle) {
        parts = listOf(timers, permissions, mapper, toggle)
    }

    /**
     * Uploads [file] with the S3 form fields in [payload] (the S3 payload's JSON) through the
     * dispatcher's uploader for its type; the result is logged, then handed to [listener].
     */
    fun upload(file: File, payload: Any, listener: Listener) {
        val dispatcher = auxHolder as UploadDispatcher? ?: UploadDispatcher.getInstance().also { auxHolder = it }
        val uploader = dispatcher.findUploader(file)
        if (uploader == null) {
            listener.onStop(FileUploadFailure(null, "No uploader for ${file.name}", FailureKind.CONFIG, false))
            return
        }
        uploader.upload(file, payload as JSONObject, FileUploadListener(this, file, uploader, listener))
    }

    /** The debug log writer's upload: the same as [upload], with the S3 config it resolved. */
    fun uploadAuxiliaryFile(file: File, credentials: Any, listener: Listener) = upload(file, credentials, listener)

    companion object {
        /** The host app's framework, as [BuildInfo] finds it. */
        @JvmStatic
        val framework: String
            get() = BuildInfo.framework

        /** The provided name of the auto tag that a new session gives the activity resumed at the last one's end: none, so the saved name is used. */
        @JvmStatic
        val resumeSource: String? = null
    }

    /**
     * The recording controller's span-based frame source: it reads its frames from [spanSource] and
     * keeps the app info, the encoding telemetry and the capture thread pool with it.
     */
    constructor(contextProvider: AppInfoSource, telemetry: EncodingTelemetry, spanSource: SessionController, threadPool: m1_2) {
        parts = listOf(contextProvider, telemetry, spanSource, threadPool)
    }

    override fun configure(config: FramePacket) = (parts[2] as SessionController).configure(config)

    override suspend fun readChunk(): FramePacket? = (parts[2] as SessionController).readChunk()

    override fun flush() = (parts[2] as SessionController).flush()
}
