package occlusion

import android.content.Context
import java.io.File

/** The checkpoint text saved in the app's files (empty when none was saved), loaded once. */
class CheckpointStore(context: Context) {
    private val file = File(context.applicationContext.filesDir, "uxcam_checkpoint")

    var checkpoint: String? = null
        private set

    fun initialize() {
        synchronized(this) { loadCheckpoint() }
    }

    fun loadCheckpoint(): String {
        val text = if (file.exists()) file.readText() else ""
        checkpoint = text
        return text
    }

    companion object {
        @Volatile
        var instance: CheckpointStore? = null
        val instanceLock = Any()
    }
}
