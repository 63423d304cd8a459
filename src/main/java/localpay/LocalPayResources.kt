package localpay

import android.content.Context

/** The local pay page's package: where it is downloaded (workDir), where it is installed (targetDir), and whether an update is running. */
class LocalPayResources(val context: Context, val workDir: String, val targetDir: String) {
    @Volatile
    @JvmField
    var busy: Boolean = false
}
