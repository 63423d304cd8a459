/*
 * Maps local files to S3Uploader instances by upload type and keeps one dispatcher for the
 * process. Construction builds five FileTypeDescriptor entries, each named from UploadTypeNames or
 * a default, and wraps each in an S3Uploader that shares one HttpUploader and the settings
 * instance. findUploader then picks the first uploader whose path filter accepts a file.
 * getInstance creates the dispatcher with its OkHttp client on the first call, and the cancel
 * registry preferences open lazily on first use.
 */
package app.session2

import app.context.AppContextHolder
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class UploadDispatcher constructor(val httpUploader: HttpUploader) {
    val settings = CustomEventClickableActivity.instance
    /**
     * Built once per dispatcher; findUploader scans DATA, VIDEO, ICON, DEBUG_LOG, BUNDLE in this
     * order, so a file accepted by two filters goes to the earlier type.
     */
    val uploaders = run {
        val typeNames = UploadTypeNames.typeNames as Map<*, *>

        // A missing or null name falls back to a default, e.g. no DEBUG_LOG entry gives "sdklogs".
        val dataTypeName = typeNames[UploadFileType.DATA] as String? ?: "data"
        val videoTypeName = typeNames[UploadFileType.VIDEO] as String? ?: "video"
        val iconTypeName = typeNames[UploadFileType.ICON] as String? ?: "icon"
        val debugLogTypeName = typeNames[UploadFileType.DEBUG_LOG] as String? ?: "sdklogs"
        val bundleTypeName = typeNames[UploadFileType.BUNDLE] as String? ?: "bundle"

        val fileTypes = listOf(
            FileTypeDescriptor(
                type = UploadFileType.DATA,
                s3Name = dataTypeName,
                tagExtractor = CustomEventClickableActivity.dataTagExtractor,
                pathDescription = CustomEventClickableActivity.dataFileFilter
            ),
            FileTypeDescriptor(
                type = UploadFileType.VIDEO,
                s3Name = videoTypeName,
                tagExtractor = CustomEventClickableActivity.videoTagExtractor,
                pathDescription = CustomEventClickableActivity.videoFileFilter
            ),
            FileTypeDescriptor(
                type = UploadFileType.ICON,
                s3Name = iconTypeName,
                tagExtractor = CustomEventClickableActivity.iconTagExtractor,
                pathDescription = CustomEventClickableActivity.iconFileFilter
            ),
            FileTypeDescriptor(
                type = UploadFileType.DEBUG_LOG,
                s3Name = debugLogTypeName,
                tagExtractor = CustomEventClickableActivity.debugLogTagExtractor,
                pathDescription = CustomEventClickableActivity.debugLogFileFilter
            ),
            FileTypeDescriptor(
                type = UploadFileType.BUNDLE,
                s3Name = bundleTypeName,
                tagExtractor = CustomEventClickableActivity.bundleTagExtractor,
                pathDescription = CustomEventClickableActivity.bundleFileFilter
            )
        )

        // Every uploader shares the same settings instance and HttpUploader.
        fileTypes.map { descriptor ->
            S3Uploader(
                descriptor = descriptor,
                configExtractorFactory = settings,
                httpUploader = httpUploader
            )
        }
    }

    /** Runs the cancel gateway's notifications off the caller's thread. */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** The cancel registry (local session id to reason code) the uploader checks before it uploads. */
    val store: PrefsHolder by lazy {
        // Opened in private mode on first access; preferences stays null if no application context
        // is available then.
        PrefsHolder().apply {
            preferences = AppContextHolder.getContext()?.getSharedPreferences("uxcam_cancel_registry", 0)
        }
    }

    /**
     * Returns null when no descriptor's filter accepts the file.
     */
    fun findUploader(file: File): S3Uploader? {
        // The first uploader whose descriptor accepts the file wins.
        return uploaders.firstOrNull { uploader ->
            uploader.descriptor.pathDescription(file)
        }
    }

    companion object {
        @Volatile
        private var instance: UploadDispatcher? = null

        /** The process's dispatcher, with the uploader's 30 s timeouts and 2 retries. */
        @JvmStatic
        fun getInstance(): UploadDispatcher = instance ?: synchronized(this) {
            // Re-checked under the lock so concurrent first calls build only one client and
            // dispatcher; @Volatile makes the stored instance visible to the unlocked read.
            instance ?: run {
                val unit = TimeUnit.MILLISECONDS
                val client = OkHttpClient.Builder().connectTimeout(30000L, unit).readTimeout(30000L, unit).writeTimeout(30000L, unit).build()
                UploadDispatcher(HttpUploader(client, 2)).also { instance = it }
            }
        }
    }
}
