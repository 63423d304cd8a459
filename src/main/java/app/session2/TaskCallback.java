/*
 * Routes an upload outcome to a target picked by kind. On success, kind 0 marks the file uploaded
 * and kind 1 runs post-success handling. Kind 1 turns an IOException there into a VALIDATION
 * failure report and an error log. On failure, kinds 0 and 1 both report through
 * ModularFileUploader.reportFailure. Any other kind resumes a waiting coroutine with the success
 * or failure object.
 */
package app.session2;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

/**
 * Kinds 0 and 1 require a ModularFileUploader target, and any other kind a CancellableContinuation; a mismatch fails
 * on the cast.
 */
public final class TaskCallback implements Listener {

    public final int kind;

    public final Object target;

    public TaskCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStart(FileUploadSuccess delegateResponse) {
        switch (kind) {
            case 0:
                ModularFileUploader tracker = (ModularFileUploader) target;
                tracker.fileTracker.onUploaded(tracker.file);
                return;
            case 1:
                ModularFileUploader uploader = (ModularFileUploader) target;
                try {
                    uploader.handleSuccess(delegateResponse);
                    return;
                } catch (IOException e) {
                    // When the exception has no message, the failure carries a fixed fallback text
                    // instead.
                    ModularFileUploader.reportFailure(uploader, new FileUploadFailure(null, e.getMessage() != null ? e.getMessage() : "Upload post-processing failed", ErrorType.VALIDATION, false, e, null, Collections.emptyMap(), null));
                    // The placeholders are replaced to give "[FAIL] File Upload: post-success
                    // handling failed".
                    String message = "[#status#] #method#"
                            .replace("#method#", "File Upload: post-success handling failed")
                            .replace("#status#", "FAIL");
                    File file = uploader.file;
                    // A null file is logged as "unknown" rather than failing with an exception.
                    String fileLabel = file != null ? file.getAbsolutePath() : "unknown";
                    HashMap logParams = new HashMap();
                    logParams.put("file_name", fileLabel);
                    logParams.put("error", e.getMessage());
                    HashUtil.logError(message, logParams);
                    return;
                } finally {
                    uploader.getClass();
                }
            default:
                kotlinx.coroutines.CancellableContinuation deferred = (kotlinx.coroutines.CancellableContinuation) target;
                // Resuming only while active avoids an IllegalStateException from a continuation
                // that was already resumed or cancelled.
                if (deferred.isActive())
                    deferred.resumeWith(delegateResponse);
                return;
        }
    }

    @Override
    public final void onStop(FileUploadFailure delegateError) {
        switch (kind) {
            case 0:
                ModularFileUploader.reportFailure((ModularFileUploader) target, delegateError);
                return;
            case 1:
                ModularFileUploader uploader = (ModularFileUploader) this.target;
                try {
                    ModularFileUploader.reportFailure(uploader, delegateError);
                    return;
                } catch (Throwable e) {
                    uploader.getClass();
                    // Anything thrown by reportFailure is rethrown unchanged, so kind 1 fails the
                    // same way as kind 0.
                    throw e;
                }
            default:
                kotlinx.coroutines.CancellableContinuation result = (kotlinx.coroutines.CancellableContinuation) target;
                // The same active check applies here, so a cancelled waiter silently drops the
                // failure.
                if (result.isActive())
                    result.resumeWith(delegateError);
                return;
        }
    }
}
