package app.session2

import app.helpers.ComponentHelper
import app.session2.EndpointResolver as S3ConfigResolver
import kotlinx.coroutines.CoroutineScope
import state.SinkHolder
import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import vj.AnalyticsFactory

/**
 * Uploads local files to S3 using the resolved S3 config.
 * Tracks in-flight uploads by absolute path.
 *
 * @property pendingUploads Absolute paths of files with an upload in progress.
 */
class S3FileUploader() : SinkHolder {
    lateinit var s3ConfigResolver: S3ConfigResolver
    /** The auxiliary-file uploader (a ComponentHelper) that sends each file with the resolved config. */
    private var uploader = AnalyticsFactory(ComponentHelper(UploadHelper(), AnalyticsFactory(28), null), 27)

    /** The service locator's upload handler, config loader and IO scope, set after construction. */
    var uploadHandler: io.sentry.internal.debugmeta.c_2? = null
    var configLoader: S3ConfigLoader? = null
    var scope: CoroutineScope? = null

    /** The SDK's debug log writer, whose files (UXCamDebugLog.log in each session folder) this uploader sends. */
    var logWriter: DebugLogWriter? = DebugLogWriter()

    override val sink: Any?
        get() = logWriter

    constructor(s3ConfigResolver: S3ConfigResolver, uploader: AnalyticsFactory) : this() {
        this.s3ConfigResolver = s3ConfigResolver
        this.uploader = uploader
    }

    companion object {
        /**
         * Shared by every instance, so two uploaders never start the same path at once. The set is
         * backed by a concurrent map, so it can be updated from many threads.
         */
        @JvmField
        val pendingUploads: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    }
    /**
     * Deletes an empty file (and its parent directory if that is left empty); otherwise starts an S3 upload
     * unless one is already in progress for the file.
     */
    fun uploadFile(file: File) {
        if (file.exists()) {
            // A zero-length file has nothing to upload. It is deleted instead, and the method
            // returns whether or not the delete succeeded.
            if (file.length() == 0L){
                if (file.delete()){
                    // Delete the parent directory if it is now empty
                    val parent = file.parentFile
                    if (parent != null) {
                        val files = parent.listFiles()
                        // listFiles returns null on an I/O error or when parent is not a
                        // directory. Only a confirmed empty listing removes the directory.
                        if (files != null && files.size == 0) {
                            parent.delete()
                        }
                    }
                }
                return
            }
            val filePath = file.absolutePath
            // Only upload if not already pending
            if (pendingUploads.add(filePath)) {
                if (s3ConfigResolver.isConfigAvailable()) {
                    // The non-null assertion relies on isConfigAvailable having returned true just
                    // before.
                    val credentials = s3ConfigResolver.getS3Config()!!
                    val uploadedFileCallBack = CacheFileRemover(this, file, filePath)
                    (uploader.dataHolder as ComponentHelper).uploadAuxiliaryFile(file, credentials, uploadedFileCallBack)
                } else {
                    // Release the claim so a later call can retry this file once config is
                    // available.
                    pendingUploads.remove(filePath)
                }

            }
        }
    }

}
