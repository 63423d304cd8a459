/*
 * Uploads recorded session files and cleans up after them. Entry comes through process (called as
 * enqueueUpload), which finds the backend session directory under the root output directory. It
 * then either discards a session cancelled by the backend or by the current stop plan, or passes
 * the file to upload. upload decides from network type and mobile-data settings whether and what
 * to send, then hands auxiliary or dispatcher-matched files to async uploaders or sends a
 * multipart form POST built from the settings' S3 object. handleResponse routes the result to
 * onUploadSucceeded, which checks the ETag against the MD5 before deleting anything, or to
 * onUploadFailed. The mutable fields context, file and md5 carry state between these steps, so
 * context and file must be set, by process or upload, before other methods run.
 */
package app.session2

import android.content.Context
import android.text.TextUtils
import app.async.CoroutineLauncher
import app.files.SessionIds
import app.helpers.ComponentHelper
import app.layout.DataLimitConfig
import app.parsing.ItemParser
import app.session2.ServiceLocator as SettingsRepository
import app.upload.S3Payload
import app.info.AppInfoSource as SettingsStore
import app.support2.FileWriter
import text.TextUtils2
import app.ui.DashedBorderCutHelper
import com.uxcam.screenaction.log.Verbose
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * Null uploadPolicy and s3Payload arguments are replaced in init, so the matching properties are
 * never null. The helpers, tracker, policy and payload are passed unchanged to the child uploaders
 * made by uploadDirectoryContents.
 */
class ModularFileUploader(
    @JvmField val networkHelper: UploadHelper,
    @JvmField val fileHelper: UploadHelper,
    @JvmField val dataUsageHelper: UploadHelper,
    @JvmField val auxiliaryHelper: UploadHelper,
    uploadPolicy: io.sentry.internal.debugmeta.c_2?,
    @JvmField val fileTracker: FileTracker,
    s3Payload: S3Payload?,
) {
    /**
     * Set by process and upload. onUploadSucceeded, uploadDirectoryContents and cancelSession
     * assert it non-null, so calling them on a fresh instance throws.
     */
    @JvmField
    var context: Context? = null
    /**
     * The file or directory this instance is working on. Every callback lookup, deletion and
     * untrack call uses it, and each process or upload call reassigns it.
     */
    @JvmField
    var file: File? = null
    /**
     * Read with a non-null assertion by handleCancelMarker. isSessionStopped falls back to an id
     * derived from file when it is null or empty.
     */
    @JvmField
    var sessionId: String? = null
    /**
     * Computed at the start of performUpload. logUploadStart reports it and onUploadSucceeded
     * validates the ETag against it, so a success handled while it is still null throws instead of
     * deleting the file.
     */
    @JvmField
    var md5: String? = null
    /**
     * Built by prepareUploadRequest. handleResponse reads its successStatus, and buildRequest
     * reads its params, mime type and URL.
     */
    @JvmField
    var uploadRequest: S3FormPost? = null
    /**
     * Created lazily by the first upload that needs it and reused afterwards by this instance;
     * httpUploader is created first if missing.
     */
    @JvmField
    var s3Uploader: UploadDispatcher? = null
    @JvmField
    var httpUploader: HttpUploader? = null
    /**
     * Keyed by the file's absolute path. Every terminal path removes the entry before invoking it,
     * so a callback is notified at most once, and a path with no entry is skipped.
     */
    @JvmField
    val callbacks: ConcurrentHashMap<String, FileUploadCallback> = ConcurrentHashMap<String, FileUploadCallback>()
    @JvmField
    val s3Payload: S3Payload
    @JvmField
    val uploadPolicy: io.sentry.internal.debugmeta.c_2

    /**
     * The default policy is built from networkHelper and dataUsageHelper.
     */
    init {
        this.s3Payload = s3Payload ?: S3Payload(28)
        this.uploadPolicy = uploadPolicy ?: io.sentry.internal.debugmeta.c_2(networkHelper, dataUsageHelper)
    }

    fun onUploadFailed(failure: FileUploadFailure) {
        // A "$" in the name is logged as "/", so "a$b.txt" appears as "a/b.txt"; "unknown" is used
        // when no file is set.
        val fileName = file?.name?.replace("$", "/") ?: "unknown"
        val report = io.sentry.i3_2(17)
        val method = "[#status#] #method#".replace("#method#", "File Upload: failed")
        report.b_3 = method
        report.b_3 = method.replace("#status#", "FAIL")
        // A null response code is sent as -1.
        report.h(
            "response_code",
            "${failure.responseCode ?: -1}"
        )
        report.h("http_response", failure.errorMessage)
        report.h("file_name", fileName)
        report.h("is_offline", false.toString())
        report.h("url", failure.requestUrl ?: "")
        report.h("response_body", failure.responseBody ?: "")
        report.g(2)
        // Removing before onStop means a second failure for the same path finds no callback.
        file?.let { callbacks.remove(it.absolutePath) }?.onStop(failure)
    }

    /**
     * Validates, charges mobile-data usage, deletes the file and, when nothing uploadable remains,
     * its session directory, then reports and notifies. It throws IOException on an ETag mismatch
     * and also whenever validation could not run, so deletion happens only after a confirmed
     * match.
     */
    fun onUploadSucceeded(success: FileUploadSuccess) {
        val fileSize = file?.length() ?: 0L
        var md5Validated = false
        val s3ETag = success.etag

        // The check passes when the ETag contains the MD5 anywhere, so a quoted ETag wrapping md5
        // "abc" matches.
        if (s3ETag != null && md5 != null) {
            if (s3ETag.contains(md5!!)) {
                md5Validated = true
            } else {
                val message = "[#status#] #method#".replace("#method#", "File Upload: MD5 validation failed")
                    .replace("#status#", "FAIL")
                val map = com.lanlatia.android.view.composables.a_2.r(
                    "file_name",
                    file?.absolutePath ?: "unknown"
                )
                map.put("expected_md5", md5)
                map.put("s3_etag", s3ETag)
                UxCamUtils.logFailure(message, map)
                // The file is kept when this mismatch is thrown.
                throw IOException("Upload integrity check failed: ETag does not match MD5")
            }
        }

        // Usage is counted only when both networkHelper and dataUsageHelper report MOBILE. The
        // file size is added to the stored total, so 1,000,000 stored bytes plus a 250,000-byte
        // file gives 1,250,000. This happens before the validation check below.
        val networkType = networkHelper.getNetworkType(context)
        if (networkType == NetworkType.MOBILE && dataUsageHelper.getNetworkType(context!!) == NetworkType.MOBILE) {
            val preferences = context?.getSharedPreferences("UXCamPreferences", 0)
            val mobileDataUsed =
                (preferences?.getLong("mobile_data_used_size", 0L) ?: 0L) + fileSize
            preferences?.edit()?.putLong("mobile_data_used_size", mobileDataUsed)?.apply()
        }

        // A missing ETag or missing MD5 leaves md5Validated false and ends here, with the file
        // kept.
        if (!md5Validated) {
            throw IOException("Refusing to delete file - upload integrity not confirmed")
        }

        // The uploaded file is deleted first, so it is not among the siblings checked below.
        fileHelper.clearDirectory(file)
        val parentFile = file!!.parentFile
        if (parentFile != null) {
            // When listing fails or the directory is already empty, the else branch removes the
            // directory directly.
            val files = parentFile.listFiles()
            if (files != null && files.isNotEmpty()) {
                // The session directory is only removed once no uploadable file is left in it
                var hasPendingFiles = false
                for (child in files) {
                    val name = child.name
                    // A sibling counts as pending when it is neither the manifest nor a .usid
                    // file, and its name starts with data or icon, is bundle.zip or the debug log,
                    // or is accepted by DataLimitConfig.isSessionFile.
                    if ("upload_manifest.json" != name && !name.endsWith(".usid") &&
                        (name.startsWith("data") || DataLimitConfig.isSessionFile(name) || name.startsWith("icon") ||
                            "bundle.zip" == name || "UXCamDebugLog.log" == name)
                    ) {
                        hasPendingFiles = true
                        break
                    }
                }

                if (!hasPendingFiles) {
                    // Preference keys are cleared only for a non-empty id: the entry under the
                    // session id and the per-session mobile-data override flag that upload reads.
                    val sessionKey = SessionIds.fromFile(parentFile)
                    if (sessionKey.isNotEmpty()) {
                        val preferences = context?.getSharedPreferences("UXCamPreferences", 0)
                        preferences?.edit()?.remove(sessionKey)?.apply()
                        val overrideKey: String =
                            ItemParser.concat("override_mobile_data_data_only_setting_", parentFile.name)
                        preferences?.edit()?.remove(overrideKey)?.apply()
                    }

                    // Leftover files such as the manifest and .usid files are deleted one by one
                    // before the directory itself.
                    for (child in files) {
                        fileHelper.clearDirectory(child)
                    }

                    fileHelper.clearDirectory(parentFile)
                }
            } else {
                fileHelper.clearDirectory(parentFile)
            }
        }

        val report = io.sentry.i3_2(17)
        val method = "[#status#] #method#".replace("#method#", "File Upload: success")
        report.b_3 = method
        report.b_3 = method.replace("#status#", "SUCCESS")
        report.h("file_name", file?.absolutePath ?: "unknown")
        report.h("file_size", fileSize.toString())
        report.h("is_offline", false.toString())
        report.h("response_code", "${success.responseCode}")
        report.h("md5_validated", "$md5Validated")
        report.h("s3_etag", s3ETag)
        report.g(1)

        try {
            // Flush errors are swallowed so they cannot turn a completed upload into a failure.
            FileStateManager.getInstance().flush()
        } catch (e: Exception) {
        }

        // Success is delivered through onStart, the same callback method process uses for a
        // discarded session.
        file?.let { callbacks.remove(it.absolutePath) }?.onStart(success)
    }

    /**
     * Success is decided by the form's success_action_status when it parses as an integer, and by
     * OkHttp's 2xx check otherwise. With status "201", a 200 response fails; with status empty or
     * "abc", any code from 200 to 299 succeeds.
     */
    fun handleResponse(response: Response) {
        val expectedResponseCode = uploadRequest?.successStatus.let { responseCodeStr ->
            if (!TextUtils.isEmpty(responseCodeStr)) {
                responseCodeStr!!.toIntOrNull()
            } else null
        }

        val actualResponseCode = response.code
        val isSuccessful =
            if (expectedResponseCode != null) actualResponseCode == expectedResponseCode else response.isSuccessful
        val headers = response.headers
        val responseCode = response.code

        if (isSuccessful) {
            val etag = headers["ETag"]
            // Each header name maps to all of its values, so repeated headers are kept.
            val allHeaders = headers.names().associateWith { headers.values(it) }
            val uploadSuccess = FileUploadSuccess(responseCode, etag, allHeaders)
            onUploadSucceeded(uploadSuccess)
        } else {
            val endpointUrl = response.request.url.toString()

            // A body that cannot be read becomes an empty string, so the failure can still be
            // reported.
            val responseBody = try {
                response.body?.string() ?: ""
            } catch (e: Exception) {
                ""
            }

            // An empty reason phrase is replaced with DashedBorderCutHelper.prefixed applied to
            // the code and "HTTP ".
            var errorMessage = response.message
            if (errorMessage.isNullOrEmpty()) {
                errorMessage = DashedBorderCutHelper.prefixed(responseCode, "HTTP ")
            }

            // For example, 503 gives SERVER and retryable, 429 gives CLIENT yet retryable, and 404
            // gives CLIENT and not retryable.
            val errorType =
                if (responseCode >= 500) ErrorType.SERVER else ErrorType.CLIENT
            val isRetryable = responseCode >= 500 || responseCode == 429

            val allHeaders = headers.names().associateWith { headers.values(it) }

            // The callback is notified before the exception below is thrown, so listeners see the
            // failure even though the caller also gets an IOException.
            onUploadFailed(
                FileUploadFailure(
                    responseCode,
                    errorMessage,
                    errorType,
                    isRetryable,
                    null,
                    responseBody,
                    allHeaders,
                    endpointUrl
                )
            )

            // The message names both codes when a configured status was missed, and only the
            // actual code otherwise.
            if (expectedResponseCode != null && actualResponseCode != expectedResponseCode) {
                val errorMsg = String.format(
                    "Upload response code mismatch: expected %d but got %d",
                    expectedResponseCode,
                    actualResponseCode
                )
                throw IOException(errorMsg)
            } else {
                val errorMsg =
                    DashedBorderCutHelper.prefixed(actualResponseCode, "Upload failed with response code: ")
                throw IOException(errorMsg)
            }
        }
    }

    /**
     * Looks in the directory held by file for a marker whose name starts with cancel_session. If
     * found, it records the cancel timestamp, deletes the directory and launches the backend
     * cancel. It returns false when file cannot be listed or holds no marker.
     */
    fun handleCancelMarker(store: PreferencesStore): Boolean {
        val files = file!!.listFiles()
        var cancelFile: File? = null
        if (files != null) {
            for (candidate in files) {
                if (candidate.name.startsWith("cancel_session")) {
                    cancelFile = candidate
                    break
                }
            }
        }

        if (cancelFile == null) {
            return false
        } else {
            // The marker file name carries the cancel timestamp after the dash
            val cancelTs = cancelFile.name.split("-").toTypedArray()[1].toInt()
            // The timestamp is stored first; cancelSession then overwrites it with -2 while its
            // task runs.
            store.putSession(sessionId!!, cancelTs)
            fileHelper.clearDirectory(file)
            cancelSession(sessionId!!, store, cancelTs)
            return true
        }
    }

    /**
     * Picks the form section for the file's type from s3JSON and stores it in uploadRequest. It
     * returns false, after deleting the file, only for an icon whose form has no URL.
     */
    @Throws(Exception::class)
    fun prepareUploadRequest(s3JSON: JSONObject): Boolean {
        val file = file!!
        val fileType: UploadFileType = UploadFileType.resolveFileType(file.name)
        // The branches follow the enum ordinal, so reordering UploadFileType changes which section
        // and mime type a file gets. Types 0 and 1 send zip archives as application/zip.
        val uploadInfo: FileUploadInfo = when (fileType.ordinal) {
            0 -> FileUploadInfo(
                FileWriter.extensionOf(file),
                "video",
                if (!FileWriter.extensionOf(file)
                        .equals("zip", ignoreCase = true)
                ) "video/mp4" else "application/zip"
            )

            1 -> FileUploadInfo(
                FileWriter.extensionOf(file),
                "data",
                if (!FileWriter.extensionOf(file)
                        .equals("zip", ignoreCase = true)
                ) "text/plain" else "application/zip"
            )

            2 -> FileUploadInfo(FileWriter.extensionOf(file), "icon", "image/png")

            3 -> FileUploadInfo(
                FileWriter.extensionOf(file),
                "bundle",
                "application/zip"
            )

            4 -> FileUploadInfo(
                FileWriter.extensionOf(file),
                "sdklogs",
                "text/plain"
            )

            else -> throw NoWhenBranchMatchedException()
        }

        // A missing section or body yields empty objects, which leaves url and status empty
        // instead of throwing.
        val info = s3JSON.optJSONObject(uploadInfo.key) ?: JSONObject()

        val url = info.optString("url")
        val body = info.optJSONObject("body") ?: JSONObject()

        // The status is captured before the body is altered; handleResponse later compares against
        // it.
        val rspCode = body.optString("success_action_status")
        // Any "file" entry is dropped, so the file part added by buildRequest is the only field
        // with that name.
        body.remove("file")
        val key = body.optString("key")
        // A key without a dot gets the local extension, so "s/abc" with extension "mp4" becomes
        // "s/abc.mp4"; a key that already has a dot is kept.
        body.put("key", if (!TextUtils2.contains(key, ".", false)) key + "." + uploadInfo.extension else key)

        val mimeType = uploadInfo.mimeType
        uploadRequest = S3FormPost(body, mimeType, url, rspCode)
        // An icon with no target URL is deleted locally and skipped instead of uploaded; delete
        // errors are ignored.
        if (fileType == UploadFileType.ICON && url.isEmpty()) {
            val iconFile = this.file!!

            try {
                if (iconFile.exists()) {
                    iconFile.delete()
                }
            } catch (e: Exception) {
            }

            return false
        } else {
            return true
        }
    }

    /**
     * Tracks the file, finds its backend session id, then either discards the session or calls
     * upload.
     */
    fun process(h1: Context, i: File) {
        fileTracker.track(i)
        context = h1
        file = i
        var dirBackendSessionId: String? = null
        // The id is the name of the ancestor directly inside the root output directory, so root /r
        // and file /r/abc/v/data1 give "abc". When no ancestor matches, it stays null and the
        // session is never discarded here.
        val outputDir = DataLimitConfig.getRootDirectory(true)

        if (outputDir != null) {
            val outputAbs = File(outputDir)
            // For a directory the search starts at the directory itself; for a file it starts at
            // the parent.
            var dir: File? = if (i.isDirectory) i else i.parentFile
            while (dir != null) {
                val parent = dir.parentFile
                if (parent != null) {
                    val isOutputDir = try {
                        // Canonical forms make symlinked or relative spellings of the root compare
                        // equal.
                        parent.canonicalFile == outputAbs.canonicalFile
                    } catch (_: IOException) {
                        // Fallback to identity when canonical files are unavailable.
                        parent == outputAbs
                    }
                    if (isOutputDir) {
                        dirBackendSessionId = dir.name
                        break
                    }
                }
                dir = parent
            }
        }

        var shouldDeleteSession = false
        if (!dirBackendSessionId.isNullOrEmpty()) {
            var killedByBe = false
            try {
                val helper = UploadHelper.defaultInstance
                // Manifest read errors are swallowed and count as not cancelled.
                val state = helper.read(helper.manifestFile(dirBackendSessionId))
                if (state != null && state.cancelled) {
                    killedByBe = true
                }
            } catch (_: Exception) {
            }

            var killedByPlan = false
            // The stop plan cancels only when its lease is an ActiveLease for this same session
            // id.
            val pendingPlan = RequestedStopPlan.current
            if (pendingPlan != null) {
                val lease = pendingPlan.lease
                if (dirBackendSessionId.isNotEmpty()
                    && lease is ActiveLease
                    && lease.sessionId == dirBackendSessionId
                ) {
                    killedByPlan = true
                }
            }

            if (killedByBe || killedByPlan) {
                shouldDeleteSession = true
            }
        }

        if (shouldDeleteSession) {
            // Discarding also launches any other pending backend cancels, then drops the path from
            // tracking and deletes the file's parent directory.
            cancelPendingSessions(PreferencesStore(h1, 0))
            fileTracker.trackedPaths.remove(i.absolutePath)
            val parentFile = i.parentFile
            fileHelper.clearDirectory(parentFile)
            // Callers receive a 204 No Content success with no ETag and no headers, not a failure.
            val success = FileUploadSuccess(
                HttpURLConnection.HTTP_NO_CONTENT, null, Collections.emptyMap()
            )
            file?.let { callbacks.remove(it.absolutePath) }?.onStart(success)
        } else {
            upload(h1, i)
        }
    }

    /**
     * Returns true, after untracking and deleting the file, when the session id is in the store's
     * cancelled map. A session with no id is never treated as stopped.
     */
    fun isSessionStopped(store: PreferencesStore): Boolean {
        val cancelledSessions = store.cancelledSessions()
        var sid = sessionId
        if (sid == null || sid.isEmpty()) {
            sid = file?.let { SessionIds.fromFile(it) }
        }
        if (!sid.isNullOrEmpty() && cancelledSessions.containsKey(sid)) {
            val ts = cancelledSessions[sid]
            Verbose.i(
                com.braintreepayments.api.t_2(21, sid, ts),
                Verbose.LogTag.SESSION_UPLOAD
            )
            fileTracker.untrack(file)
            fileHelper.clearDirectory(file)
            return true
        }
        return false
    }

    /**
     * Launches a cancel for each cancelled session with a non-empty id and a value other than -2.
     * cancelSession writes -2 while its task runs, so a cancel already in flight is not started
     * again.
     */
    fun cancelPendingSessions(store: PreferencesStore) {
        val sessions = store.cancelledSessions()
        // The loop walks this new copy, so store writes inside cancelSession do not touch the
        // collection being iterated; LinkedHashMap keeps the store's order.
        val pending = LinkedHashMap<String, Int>()
        for ((key, value) in sessions) {
            if (key.length > 0 && value != -2) {
                pending[key] = value
            }
        }
        for ((key, value) in pending) {
            // One failing cancel does not stop the rest.
            try {
                cancelSession(key, store, value)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Reports the path, the size (0 when the file is gone) and the MD5. performUpload must run
     * first for md5 to be filled.
     */
    fun logUploadStart() {
        val message: String = "[#status#] #method#"
            .replace("#method#", "File Upload: start upload")
            .replace("#status#", "START")
        val map = com.lanlatia.android.view.composables.a_2.r("file_name", file!!.absolutePath)
        val file = file!!
        map.put("file_size", "" + (if (file.exists()) file.length() else 0L))
        map.put("is_offline_session", "false")
        map.put("md5", md5)
        UxCamUtils.logEvent(message, map)
    }

    /**
     * Computes the MD5, then prefers a dispatcher uploader chosen for this file, and otherwise
     * falls back to the form POST. Any failure untracks the file and is rethrown wrapped in
     * RuntimeException.
     */
    fun performUpload() {
        try {
            md5 = DiagnosticUtils.md5Hex(file!!)
            val s3Info = s3Payload.payload()
            if (s3Info != null) {
                if (s3Uploader == null) {
                    if (httpUploader == null) {
                        val unit = TimeUnit.MILLISECONDS
                        // Connect, read and write timeouts are 30 seconds each.
                        val client = OkHttpClient.Builder().connectTimeout(30000L, unit).readTimeout(30000L, unit).writeTimeout(30000L, unit).build()
                        httpUploader = HttpUploader(client, 2)
                    }
                    s3Uploader = UploadDispatcher(httpUploader!!)
                }
                // A found uploader finishes asynchronously through TaskCallback. This method then
                // returns without logging the start or sending a form POST.
                val uploader = s3Uploader!!.findUploader(file!!)
                if (uploader != null) {
                    uploader.upload(file!!, s3Info, TaskCallback(this, 1))
                    return
                }
            }
            // false means an icon without a URL was already deleted, so nothing is sent.
            if (!prepareUploadRequest(s3Info!!)) {
                return
            }
            logUploadStart()
            // The POST runs synchronously on the calling thread.
            execute(buildRequest(uploadRequest!!))
        } catch (e: Exception) {
            fileTracker.untrack(file)
            throw RuntimeException("Upload failed", e)
        }
    }

    /**
     * Starts a separate uploader for each child except .usid files and returns true, even when
     * only .usid files were present. It returns false for a plain file or an unlistable or empty
     * directory. Children share the helpers, tracker, policy and payload, but each has its own
     * callbacks map.
     */
    fun uploadDirectoryContents(): Boolean {
        val files = file!!.listFiles()
        if (files == null || files.isEmpty()) {
            return false
        }
        for (child in files) {
            if (!child.name.endsWith(".usid")) {
                ModularFileUploader(
                    networkHelper,
                    fileHelper,
                    dataUsageHelper,
                    auxiliaryHelper,
                    uploadPolicy,
                    fileTracker,
                    s3Payload
                ).upload(context!!, child)
            }
        }

        return true
    }

    /**
     * Marks the session -2, then launches CancelSessionTask. Both completion callbacks remove the
     * entry, and a launch failure removes it at once, so the marker lasts only while a cancel is
     * pending.
     */
    fun cancelSession(backendSessionId: String, store: PreferencesStore, cancelTs: Int) {
        try {
            store.putSession(backendSessionId, -2)
            val h1 = context
            val onCancelled = { store.removeSession(backendSessionId) }
            val onCancelFailed = { _: Exception -> store.removeSession(backendSessionId) }
            val task = CancelSessionTask(h1!!, cancelTs, backendSessionId, onCancelled, onCancelFailed, null)
            CoroutineLauncher.launch(UploadScope.scope, null, null, task, 3)
        } catch (e: Exception) {
            store.removeSession(backendSessionId)
        }
    }

    /**
     * use closes the response after handleResponse. IOExceptions thrown by handleResponse are
     * logged and rethrown the same way as network errors.
     */
    @Throws(IOException::class)
    fun execute(request: Request) {
        val unit = TimeUnit.MILLISECONDS
        // A new client is built for each call, with the same 30-second timeouts as the uploader
        // clients.
        val client = OkHttpClient.Builder().connectTimeout(30000L, unit).readTimeout(30000L, unit).writeTimeout(30000L, unit).build()
        val call = client.newCall(request)
        try {
            call.execute().use { response ->
                handleResponse(response)
            }
        } catch (e: IOException) {
            val message = "[#status#] #method#"
                .replace("#method#", "File Upload: failure")
                .replace("#status#", "FAIL")
            val map = HashMap<String, String?>()
            map["error"] = e.message
            UxCamUtils.logFailure(message, map)
            throw e
        }
    }

    /**
     * Every readable form field is added first and the file part last under "file", the order S3
     * form uploads require. A field whose value getString rejects is skipped.
     */
    fun buildRequest(request: S3FormPost): Request {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        val params = request.params
        val keys = params.keys()

        while (keys.hasNext()) {
            try {
                val key = keys.next()
                builder.addFormDataPart(key, params.getString(key))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // An unparsable mime type gives a null media type, so the part carries no Content-Type.
        val type = request.mimeType.toMediaTypeOrNull()
        val requestFile = file!!.asRequestBody(type)
        val part = MultipartBody.Part.createFormData("file", "X", requestFile)
        builder.addPart(part)
        val multipartBody = builder.build()
        val requestBuilder = Request.Builder()
        requestBuilder.url(request.url)
        requestBuilder.method("POST", multipartBody)
        return requestBuilder.build()
    }

    /**
     * Decides whether and how to send one file. Without an S3 payload the file is only untracked.
     * A missing, non-regular or unreadable file is only logged and stays tracked.
     */
    fun upload(h1: Context, i: File) {
        context = h1
        file = i
        if (s3Payload.payload() != null) {
            if (i.exists() && i.isFile && i.canRead()) {
                var isAuxiliary = false
                try {
                    val fileType = UploadFileType.resolveFileType(i.name)
                    // A name that resolveFileType cannot classify is treated as a regular file
                    // instead of failing.
                    isAuxiliary = AuxiliaryFiles.TYPES.contains(fileType)
                } catch (e: Exception) {
                }

                // Auxiliary files skip the network decision and go straight to ComponentHelper
                // with TaskCallback(this, 0).
                if (isAuxiliary) {
                    val payload = s3Payload.payload()
                    // The payload is read a second time; a null result is logged and the file
                    // untracked.
                    if (payload == null) {
                        val message = "[#status#] #method#"
                            .replace("#method#", "Auxiliary File Upload: missing S3 payload")
                            .replace("#status#", "FAIL")
                        val absolutePath = file!!.absolutePath
                        val map = HashMap<String, String>()
                        map["file_name"] = absolutePath
                        UxCamUtils.logFailure(message, map)
                        fileTracker.untrack(file)
                    } else {
                        if (s3Uploader == null) {
                            if (httpUploader == null) {
                                val unit = TimeUnit.MILLISECONDS
                                val client = OkHttpClient.Builder().connectTimeout(30000L, unit).readTimeout(30000L, unit).writeTimeout(30000L, unit).build()
                                httpUploader = HttpUploader(client, 2)
                            }
                            s3Uploader = UploadDispatcher(httpUploader!!)
                        }
                        ComponentHelper(networkHelper, s3Payload, s3Uploader!!)
                            .upload(file!!, payload, TaskCallback(this, 0))
                    }
                } else {
                    val uploadDecision: UploadDecision
                    // The ordinal selects the decision: 0 uploads everything, 2 uploads nothing,
                    // and 1 applies the mobile-data rules below.
                    when ((uploadPolicy.b_3 as UploadHelper).getNetworkType(h1).ordinal) {
                        0 -> uploadDecision = UploadDecision("WiFi connection available", true, false)
                        1 -> {
                            val preferences = h1.getSharedPreferences("UXCamPreferences", 0)
                            val parentName = i.parentFile?.name
                            val overrideKey = "override_mobile_data_data_only_setting_" + (parentName ?: "")
                            // A per-session flag, keyed by the parent directory name, lets that
                            // session upload everything on mobile data.
                            if (preferences != null && preferences.getBoolean(overrideKey, false)) {
                                uploadDecision = UploadDecision("Mobile data override enabled for session", true, false)
                            } else {
                                // Double-checked creation under the class lock, so concurrent
                                // uploads create at most one SettingsRepository.instance; the
                                // inner re-read skips creation if another thread finished first.
                                var settings = SettingsRepository.instance
                                if (settings == null) {
                                    synchronized(SettingsRepository::class.java) {
                                        settings = SettingsRepository.instance
                                        if (settings == null) {
                                            if (com.braintreepayments.api.m1_2.l == null) {
                                                com.braintreepayments.api.m1_2.l = com.braintreepayments.api.m1_2(5)
                                            }
                                            val braintreeConfig = com.braintreepayments.api.m1_2.l!!
                                            if (SettingsStore.instance == null) {
                                                SettingsStore.instance = SettingsStore()
                                            }
                                            val store = SettingsStore.instance!!
                                            val created = SettingsRepository(braintreeConfig, store)
                                            SettingsRepository.instance = created
                                            settings = created
                                        }
                                    }
                                }
                                val mobileData = settings!!.settings
                                // The rules apply in this order. Text-only settings restrict
                                // uploads to text. An enabled positive limit uploads everything
                                // while under it and text only above it. Otherwise the file goes
                                // out only while usage is within the limit.
                                if (mobileData.textOnly) {
                                    uploadDecision = UploadDecision("Mobile data restricted to text files only", true, true)
                                } else if (mobileData.limitEnabled && mobileData.limitSize > 0) {
                                    val withinLimit = (uploadPolicy.c as UploadHelper).isWithinMobileDataLimit(h1, i)
                                    val reason = if (withinLimit) "Below mobile data limit" else "Above mobile data limit, text only"
                                    uploadDecision = UploadDecision(reason, true, !withinLimit)
                                } else if ((uploadPolicy.c as UploadHelper).isWithinMobileDataLimit(h1, i)) {
                                    uploadDecision = UploadDecision("Mobile data usage within limits", true, false)
                                } else {
                                    uploadDecision = UploadDecision("Mobile data usage exceeds limits", false, false)
                                }
                            }
                        }
                        2 -> uploadDecision = UploadDecision("No network connection available", false, false)
                        else -> throw NoWhenBranchMatchedException()
                    }

                    val message = "[#status#] #method#"
                        .replace("#method#", "Upload decision made")
                        .replace("#status#", "START")
                    val map = com.lanlatia.android.view.composables.a_2.r(
                        "site_of_error",
                        "ModularFileUploader::upload()"
                    )
                    map.put("decision", "" + uploadDecision.shouldUpload)
                    map.put("text_only", "" + uploadDecision.textOnly)
                    map.put("reason", uploadDecision.reason)
                    UxCamUtils.logEvent(message, map)
                    // When shouldUpload is false, nothing is sent and the file stays tracked.
                    if (uploadDecision.shouldUpload) {
                        val textOnly = uploadDecision.textOnly
                        try {
                            val store = PreferencesStore(context, 0)
                            // Both checks act only on a listable directory; otherwise they return
                            // false and the file itself goes through the steps below.
                            if (!handleCancelMarker(store) && !uploadDirectoryContents()) {
                                // On restricted mobile data only text files may go out
                                if (textOnly && !file!!.name.startsWith("data")) {
                                    // Files whose names do not start with data are untracked and
                                    // refused with MobileDataRestrictedException, which the catch
                                    // below wraps.
                                    fileTracker.untrack(file)
                                    throw MobileDataRestrictedException()
                                }
                                // Other pending cancels are launched, and the upload started, only
                                // once this session is known not to be cancelled.
                                if (!isSessionStopped(store)) {
                                    cancelPendingSessions(store)
                                    performUpload()
                                }
                            }
                        } catch (e: Exception) {
                            // Any failure in this block, including the restriction above, untracks
                            // the file before being rethrown.
                            fileTracker.untrack(file)
                            throw RuntimeException("Upload process failed", e)
                        }
                    }
                }
                return
            }
            // Reached when a payload exists but the path is missing, not a regular file or
            // unreadable; the file is not untracked.
            val message = "[#status#] #method#"
                .replace("#method#", "file doesn't exist")
                .replace("#status#", "START")
            val map = com.lanlatia.android.view.composables.a_2.r(
                "site_of_error",
                "ModularFileUploader::upload()"
            )
            map.put("file_path", i.absolutePath)
            UxCamUtils.logEvent(message, map)
            return
        }
        // Reached only when no S3 payload is available.
        fileTracker.untrack(i)
    }

    /**
     * Deletes and untracks the current file, then forgets the session both through removeSession
     * and by removing the same key from the store's preferences directly.
     */
    fun clearCancelledSession(backendSessionId: String, store: PreferencesStore) {
        fileHelper.clearDirectory(file)
        fileTracker.untrack(file)
        store.removeSession(backendSessionId)
        store.prefs?.edit()?.remove(backendSessionId)?.apply()
        Verbose.i(
            MessageSupplier(9),
            Verbose.LogTag.SESSION_UPLOAD
        )
    }

    // The names the file cache, the upload callbacks and the cancel callback call these by.
    fun enqueueUpload(context: Context, file: File) = process(context, file)

    /**
     * Throws the same IOExceptions as onUploadSucceeded.
     */
    @Throws(IOException::class)
    fun handleSuccess(success: FileUploadSuccess) = onUploadSucceeded(success)

    fun cancelUpload(backendSessionId: String, store: PreferencesStore) = clearCancelledSession(backendSessionId, store)

    companion object {
        @JvmStatic
        fun reportFailure(uploader: ModularFileUploader, failure: FileUploadFailure) = handleAuxiliaryFailure(uploader, failure)

        // Config failures are logged, delete an icon file locally and notify onStop directly,
        // without the report that onUploadFailed sends. Every other failure goes through
        // onUploadFailed. The file is untracked in both cases: before the callback for config
        // failures, after it otherwise.
        @JvmStatic
        fun handleAuxiliaryFailure(uploader: ModularFileUploader, failure: FileUploadFailure) {
            val fileTracker = uploader.fileTracker
            if (failure.failureKind == ErrorType.CONFIG) {
                val message = "[#status#] #method#"
                    .replace("#method#", "File Upload: config failure")
                    .replace("#status#", "FAIL")
                val file = uploader.file
                val map = com.lanlatia.android.view.composables.a_2.r(
                    "file_name",
                    if (file != null) file.absolutePath else "unknown"
                )
                map.put("error", failure.errorMessage)
                UxCamUtils.logFailure(message, map)
                // A missing file or unresolvable name only skips the icon deletion.
                try {
                    val name = uploader.file!!.name
                    if (UploadFileType.resolveFileType(name) == UploadFileType.ICON) {
                        val iconFile = uploader.file!!
                        if (iconFile.exists()) {
                            iconFile.delete()
                        }
                    }
                } catch (e: Exception) {
                }
                fileTracker.untrack(uploader.file)
                uploader.file?.let { uploader.callbacks.remove(it.absolutePath) }?.onStop(failure)
                return
            }
            uploader.onUploadFailed(failure)
            fileTracker.untrack(uploader.file)
        }
    }
}

/** The verified session's S3 upload settings (the settings handler's "s3" object), null while none has arrived. */
fun S3Payload.payload(): JSONObject? = SettingsRepository.instance?.settings?.s3?.takeIf { it.length() > 0 }
