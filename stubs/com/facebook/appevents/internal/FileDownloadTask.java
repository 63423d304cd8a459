// Stand-in for the Facebook SDK's file download task (analytics, not rebuilt): only its callback,
// told the downloaded file.
package com.facebook.appevents.internal;

import java.io.File;

public class FileDownloadTask {
    public interface Callback {
        void onComplete(File file);
    }
}
