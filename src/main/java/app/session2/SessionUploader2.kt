/*
 * Finds the recorded session file and uploads it, and separately sends session verification
 * requests over HTTP. upload() asks the companion's findSessionFile for a file in the folder
 * derived from the current lifecycle state. It marks that file with the file tracker and hands it
 * to a newly built ModularFileUploader. executeRequest builds a JSON body from a
 * VerificationContext and maps the HTTP outcome to an HttpResult. upload logs any Exception, and
 * executeRequest turns I/O errors into a NetworkError, so neither throws for these failures.
 */
package app.session2

import android.content.Context
import app.session2.CrashRecoveryError as ErrorMessage
import app.callbacks.SessionRecoveryMessage as PathMessage
import app.layout.PathUtils
import app.session2.SessionLifecycle as ClockSource
import app.session2.UploadHelper as ChannelResolver
import app.session2.ConfigHolder as UploadListener
import app.upload.S3Payload as SessionHandler
import com.uxcam.screenaction.log.Verbose
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class SessionUploader2 {

    /**
     * Set once by whichever constructor runs. Only the single-argument constructor swaps in the
     * application context; the others keep the context as given.
     */
    val context: Context

    constructor(context: Context, flag: Boolean) {
        this.context = context
    }

    constructor(context: Context, channelResolver: ChannelResolver, listener: UploadListener) {
        this.context = context
    }

    constructor(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * Synchronously upload the recorded session files
     */
    fun upload() {
        // Does nothing when no session file is found. Any Exception thrown while building the
        // uploader, tracking the file or uploading is logged with ErrorMessage code 15 and not
        // rethrown.
        try {

            val sessionFile = findSessionFile()
            if (sessionFile != null) {
                val uploader =
                        ModularFileUploader(
                                ChannelResolver(),
                                ChannelResolver(),
                                ChannelResolver(ChannelResolver()),
                                ChannelResolver(),
                                null,
                                HashUtil.getFileTracker(),
                                SessionHandler(28)
                        )
                val fileTracker = HashUtil.getFileTracker()
                // The file is tracked before the upload starts, so it is already recorded if the
                // upload throws.
                fileTracker.track(sessionFile)
                uploader.upload(context, sessionFile)
            }
        } catch (e: Exception) {
            Verbose.debugE(
                    ErrorMessage(15, e),
                    Verbose.LogTag.SESSION_UPLOAD
            )
        }
    }

    /**
     * POSTs one verification request as JSON to the verify endpoint that EndpointResolver picks for
     * the app key (the locator's apiKey): a 2xx answer is a Success with its body, any other status
     * a Failure with its code, and no answer a NetworkError.
     */
    internal fun executeRequest(request: VerificationContext): HttpResult {
        return try {
            // A missing apiKey becomes an empty string, which is still used both to pick the
            // endpoint and as the appKey field.
            val appKey = sharedServiceLocator().apiKey ?: ""
            val url = EndpointResolver.resolveEndpoints(appKey).first
            // Under org.json put semantics a null value removes the key, so sessionId and
            // sessionStage are left out when sessionInfo is null, while the count fields fall back
            // to 0.
            val body = JSONObject()
                .put("appKey", appKey)
                .put("environment", request.environment.type.name)
                .put("deviceId", request.deviceInfo.deviceId)
                .put("deviceType", request.deviceInfo.deviceType)
                .put("deviceModelName", request.deviceInfo.deviceModel)
                .put("osVersion", request.deviceInfo.osVersion)
                .put("platform", request.deviceInfo.platform)
                .put("screenResolution", request.deviceInfo.screenResolution)
                .put("timezone", request.deviceInfo.timezone)
                .put("packageName", request.appInfo.packageName)
                .put("appVersion", request.appInfo.appVersion)
                .put("buildIdentifier", request.appInfo.buildIdentifier)
                .put("sdkVersion", request.appInfo.sdkVersion)
                .put("sdkVersionNumber", request.appInfo.sdkVersionNumber)
                .put("frameworkType", request.appInfo.frameworkType)
                .put("sessionId", request.sessionInfo?.sessionId)
                .put("sessionStage", request.sessionInfo?.sessionStage?.name)
                .put("sessionsRecordedOnDevice", request.sessionInfo?.sessionsRecordedOnDevice ?: 0)
                .put("videosRecordedOnDevice", request.sessionInfo?.videosRecordedOnDevice ?: 0)
                .put("networkStatus", request.networkStatus.name)
                .put("pendingSessions", request.pendingCounts?.sessions ?: 0)
                .put("pendingVideos", request.pendingCounts?.videos ?: 0)
                .put("pendingDebugLogs", request.pendingCounts?.debugLogs ?: 0)
                .put("forceRefresh", request.forceRefresh)
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                // Custom headers are set after Content-Type, so a custom Content-Type entry
                // replaces the JSON one.
                request.environment.customHeaders.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
                // Reading responseCode completes the exchange; a connection failure here throws
                // IOException and becomes a NetworkError.
                val code = connection.responseCode
                // For example, 204 gives a Success with whatever body is read, which may be empty,
                // and 404 gives Failure(404).
                if (code in 200..299) {
                    HttpResult.Success(connection.inputStream.bufferedReader().use { it.readText() })
                } else {
                    HttpResult.Failure(code)
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            // Only IOException is mapped here. A malformed URL counts, because
            // MalformedURLException extends IOException, while other exception types reach the
            // caller.
            HttpResult.NetworkError(e)
        }
    }

    companion object {

        /**
         * Returns the first matching file in the current session folder, or null if there is none.
         */
        @JvmStatic
        fun findSessionFile(): File? {
            // Null when there is no lifecycle instance; the null name is still passed to
            // sessionPath and is reported if that yields no path.
            val tempName = ClockSource.instance?.let { it.state.value.targetName() }
            val sessionPath = PathUtils.sessionPath(tempName)
            if (sessionPath == null) {
                Verbose.debugW(
                        PathMessage(tempName, 5),
                        Verbose.LogTag.SESSION_UPLOAD
                )
                return null
            }
            val sessionFolder = File(sessionPath)
            if (sessionFolder.exists() && sessionFolder.isDirectory) {
                // listFiles returns null on an I/O error and guarantees no order, so with several
                // matches the file returned is whichever one the file system lists first.
                val fileList = sessionFolder.listFiles(FileNameFilter(1))
                if (fileList != null && fileList.isNotEmpty()) {
                    return fileList[0]
                } else {
                    // An existing folder without a match returns null silently; only a null path
                    // or a missing or non-directory folder is logged.
                    return null
                }
            }
            Verbose.debugW(
                    PathMessage(sessionPath, 6),
                    Verbose.LogTag.SESSION_UPLOAD
            )
            return null
        }
    }
}
