package connection

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/** A service connection whose binder the caller waits for; [kind] names the service it serves. */
class BinderConnection(val kind: Int) : ServiceConnection {
    private val binders = LinkedBlockingQueue<IBinder>(1)

    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        binders.offer(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {}

    /** Waits up to ten seconds for the bound service's binder. */
    fun awaitBinder(): IBinder =
        binders.poll(10, TimeUnit.SECONDS) ?: throw TimeoutException("service not connected")
}
