package measurement

import com.google.android.gms.measurement.internal.zzr
import java.util.concurrent.ExecutorService

/**
 * The measurement hub's client of the remote service: tasks enqueued before a [service] is
 * connected wait in the queue and are sent once it is.
 */
class RemoteClient(@JvmField val hub: Any, private val scheduler: WorkerScheduler, private val appId: String) {
    @JvmField
    var service: RemoteService? = null

    @JvmField
    var executor: ExecutorService? = null

    private val queue = ArrayList<Runnable>()

    @JvmField
    var idleSince = 0L

    var consentUpdates = true

    fun checkOnWorkerThread() = scheduler.checkOnWorkerThread()

    fun checkInitialized() {
        check(appId.isNotEmpty()) { "Not initialized" }
    }

    fun buildAppInfo(forService: Boolean): zzr = zzr(appId)

    fun hasService(): Boolean = service != null

    fun supportsConsentUpdate(): Boolean = consentUpdates

    fun canSend(): Boolean = hasService()

    fun enqueue(task: Runnable) {
        if (hasService()) task.run() else queue.add(task)
    }

    fun startIdleTimer() {
        idleSince = System.currentTimeMillis()
    }

    fun drainQueue() {
        val tasks = ArrayList(queue)
        queue.clear()
        tasks.forEach { it.run() }
    }

    /** Sends one task's kind and app info to the connected service. */
    fun send(kind: Int, appInfo: zzr?) {
        service?.send(kind, appInfo)
    }

    /** The hub, as the service calls read it. */
    val app: Any get() = hub

    fun resetIdleTimeout() = startIdleTimer()

    fun isConnected(): Boolean = hasService()

    fun runPendingTasks() = drainQueue()

    /** The service went away: tasks wait in the queue again until one is connected. */
    fun onServiceDisconnected(name: android.content.ComponentName?) {
        checkOnWorkerThread()
        service = null
    }
}
