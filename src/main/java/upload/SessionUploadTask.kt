package upload

import app.session2.SessionUploader
import delivery.SessionCallback
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The batch upload pass over the stored sessions (TaskRunnable kind 12): [uploader] loads them,
 * [callback] gets each one that is ready, and the rest go on to [executor]; [running] keeps a
 * second pass from starting while one is under way.
 */
class SessionUploadTask(
    @JvmField val uploader: SessionUploader,
    @JvmField val callback: SessionCallback,
    @JvmField val executor: ExecutorService,
) {
    @JvmField
    val running = AtomicBoolean(false)
}
