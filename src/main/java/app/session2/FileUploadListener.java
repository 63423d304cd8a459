/*
 * Wraps another upload Listener so that each auxiliary file upload outcome is logged before it is
 * passed on. On success it logs the response code and etag. For descriptor types with ordinal 2 or
 * 3 it also deletes the uploaded local file. On failure it logs the response code, error text and
 * retry flag, and the file stays on disk. The delegate is called last in both paths, after logging
 * and any deletion.
 */
package app.session2;

import app.helpers.ComponentHelper;

import java.io.File;
import java.util.HashMap;

public final class FileUploadListener implements Listener {
    public final ComponentHelper logger;
    public final File file;
    public final S3Uploader config;
    public final Listener delegate;

    public FileUploadListener(ComponentHelper logger, File file, S3Uploader config, Listener delegate) {
        this.logger = logger;
        this.file = file;
        this.config = config;
        this.delegate = delegate;
    }

    @Override
    public void onStart(FileUploadSuccess success) {
        // The method placeholder is filled first and the status second, which gives "[SUCCESS]
        // Auxiliary File Upload: success".
        String message = "[#status#] #method#".replace("#method#", "Auxiliary File Upload: success")
                .replace("#status#", "SUCCESS");
        HashMap map = com.lanlatia.android.view.composables.a_2.r("file_name", file.getAbsolutePath());
        map.put("response_code", "" + success.getResponseCode());
        String etag = success.getEtag();
        // A missing etag is logged as an empty string instead of null.
        map.put("etag", etag != null ? etag : "");
        HashUtil.logSuccess(message, map);
        // Only ordinals 2 and 3 delete the file; every other descriptor type keeps it.
        switch (config.getDescriptor().getType().ordinal()) {
            case 2:
                file.delete();
                break;
            case 3:
                file.delete();
                break;
        }
        delegate.onStart(success);
    }

    @Override
    public void onStop(FileUploadFailure failure) {
        String message = "[#status#] #method#".replace("#method#", "Auxiliary File Upload: failed")
                .replace("#status#", "FAIL");
        HashMap map = com.lanlatia.android.view.composables.a_2.r("file_name", file.getAbsolutePath());
        Integer responseCode = failure.getResponseCode();
        // A null response code is logged as -1, so response_code always holds a numeric string.
        map.put("response_code", "" + (responseCode != null ? responseCode.intValue() : -1));
        map.put("error", failure.getErrorMessage());
        map.put("retryable", String.valueOf(failure.isRetryable()));
        HashUtil.logFailure(message, map);

        delegate.onStop(failure);
    }
}
