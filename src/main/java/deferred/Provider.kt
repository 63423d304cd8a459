package deferred

import android.content.Context
import app.session.settings.SettingsSessionHandler
import app.session2.HashUtil
import app.session2.SessionUploadScheduler

/**
 * The settings handler's WorkManager tier, made on first use (kind 16, the only one it asks for):
 * a SessionUploadScheduler for the handler's context when WorkManager is there, else null.
 */
class Provider(private val owner: SettingsSessionHandler, kind: Int) : () -> SessionUploadScheduler? {
    override fun invoke(): SessionUploadScheduler? {
        val context = owner.data as Context
        return if (HashUtil.isWorkManagerAvailable(context)) SessionUploadScheduler(context) else null
    }
}
