package app.session2

import android.content.Context
import android.content.Intent
import com.uxcam.service.UploadService

/**
 * The uploader's retry of what waits offline (a recovered session without a backend id): starts the
 * upload service with "send_offline_data", which queues the batch upload that verifies and sends it.
 */
class BootstrapTask(private val context: Context) : Runnable {
    override fun run() {
        val intent = Intent(context, UploadService::class.java)
        intent.putExtra("arg_which_service", "send_offline_data")
        context.startService(intent)
    }
}
