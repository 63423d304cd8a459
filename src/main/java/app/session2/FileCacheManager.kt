package app.session2

import android.app.Application
import android.content.Context
import app.layout.LayoutDirs
import app.info.AppInfoSource
import app.session2.ServiceLocator as Coordinator
import app.session2.UploadHelper as UploadStep
import com.braintreepayments.api.m1_2
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import app.upload.S3Payload

internal class FileCacheManager {
     val fileUploader = ModularFileUploader(
         UploadStep(),
         UploadStep(),
         UploadStep(UploadStep()),
         UploadStep(),
         null,
         SdkUtils.getUploadHelper(),
         S3Payload(28),
     )
     val fileTracker: FileTracker = SdkUtils.getUploadHelper()
    internal fun initialize(context: Application) {
        // Create the shared coordinator on first use
        val coordinator = Coordinator.instance ?: synchronized(Coordinator::class.java) {
            // Checked again under the lock so that threads racing here build only one Coordinator.
            Coordinator.instance ?: run {
                // The thread pool and app info singletons are also created lazily, inside the same
                // lock.
                if (m1_2.l == null) {
                    m1_2.l = m1_2(5)
                }
                val threadPool = m1_2.l!!
                if (AppInfoSource.instance == null) {
                    AppInfoSource.instance = AppInfoSource()
                }
                val appInfoSource = AppInfoSource.instance!!
                Coordinator(threadPool, appInfoSource).also { Coordinator.instance = it }
            }
        }
        val remoteConfig = coordinator.settings.remoteConfigSnapshot
        // Log upload needs a remote config snapshot with an sdklogs entry. A missing snapshot
        // skips it.
        if (remoteConfig != null && remoteConfig.has("sdklogs")) {
            val logsDir = LayoutDirs.logDirPath(true)
            val currentSessionId = SessionLifecycle.instance?.stateFlow?.value?.targetName()

            val files = SdkUtils.listLogFiles(File(logsDir), currentSessionId)
            for (f in files) {
                val tracker = SdkUtils.getSessionTracker()
                // Built on first use and cached on the tracker, so later files reuse the same
                // uploader.
                val s3FileUploader = tracker.getS3FileUploader()
                s3FileUploader.uploadFile(f)
            }
        }
    }
    /**
     * Suspends until the callback registered for this file's path fires. Any throw while queuing
     * resumes the caller with that error instead.
     */
    suspend fun uploadFile(context: Context, file: File): Result<Boolean?> =
        suspendCancellableCoroutine { continuation ->
            try {
                fileTracker.track(file)
                // Keyed by absolute path, so a second upload of the same path replaces the earlier
                // callback.
                fileUploader.callbacks[file.absolutePath] = { result ->
                    if (continuation.isActive) continuation.resume(result)
                }
                fileUploader.enqueueUpload(context, file)
            } catch (t: Throwable) {
                if (continuation.isActive) continuation.resumeWithException(t)
            }
        }
}
