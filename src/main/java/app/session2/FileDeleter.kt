/*
 * After calling M on the optional coordinator, either uploads every listed file through the
 * registry's S3 uploader or deletes them all, depending on whether the config resolver reports
 * uploads enabled.
 */
package app.session2

import app.sensitive.SensitiveViewRegistry
import app.session2.EndpointResolver as S3ConfigResolver
import java.io.File

internal class FileDeleter(
    private val coordinator: et.r1_2?,
    private val skipListManager: SensitiveViewRegistry,
    private val skipListManagers: List<File>,
) {
    suspend fun delete() {
        // A failure while waiting is ignored; the files are handled either way
        try {
            // A null coordinator skips this call.
            coordinator?.M()
        } catch (e: Exception) {
        }
        if ((skipListManager.configResolver as S3ConfigResolver).isUploadEnabled()) {
            skipListManagers.forEach { file ->
                (skipListManager.registeredViews as S3FileUploader).uploadFile(file)
            }
        } else {
            skipListManagers.forEach { file ->
                file.delete()
            }
        }
    }
}
