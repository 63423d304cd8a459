/*
 * Unbound Android service that turns each start request into a message and runs an upload task for
 * it on an IO-dispatched coroutine. The start id and the intent extras travel to the task inside
 * the message. One job parents every launched task, so destroying the service cancels all
 * unfinished ones, and START_NOT_STICKY keeps the system from restarting it.
 */
package com.uxcam.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Message
import androidx.core.os.bundleOf
import app.session2.CoordinatorHolder
import app.session2.HashUtil
import app.session2.UploadTask
import app.session2.RegistryProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import za.EventTracker

class UploadService : Service(), CoroutineScope {

    private val scope = Job()
    private val messageQueue = EventTracker(13)

    /** The recorder's shared locator: the upload state manager's provider and the scope stop plans run in. */
    val b: CoordinatorHolder
        get() = HashUtil.getSessionTracker()

    companion object {
        const val DEFAULT_FLAG = 0

        init {
            RegistryProvider.getRegistry()
            ArrayList(RegistryProvider.getRegistry().entries).toList()
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.IO

    override fun onBind(intent: Intent): IBinder? = null

    override fun onTaskRemoved(rootIntent: Intent) {
        stopSelf();
    }

    override fun onDestroy() {
        scope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        var whichService = intent?.getStringExtra("arg_which_service")
        // The extra takes precedence. A blank or missing extra falls back to the intent action,
        // and if both are blank nothing is launched.
        if (whichService.isNullOrBlank()) whichService = intent?.action

        if (!whichService.isNullOrBlank())
        {
            var bundle = intent?.extras
            // Without extras, a bundle holding just the resolved service name is built so the task
            // can still read it.
            if (bundle == null) {
                bundle = bundleOf("arg_which_service" to whichService)
            }
            val message = Message().apply {
                arg1 = startId
                data = bundle
            }
            launch {
                UploadTask(1, this@UploadService, message).invokeSuspend();
            }
        }
        return Service.START_NOT_STICKY
    }
}
