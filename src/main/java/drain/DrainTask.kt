package drain

import app.session.settings.SettingsSessionHandler
import cache.ResourceRef
import java.lang.ref.ReferenceQueue

/**
 * The image cache's cleanup (kind 13, the only one started): hands each collected resource
 * reference from the handler's queue to its cleanupReference, until the thread is interrupted.
 */
class DrainTask(private val owner: SettingsSessionHandler, kind: Int) : Runnable {
    override fun run() {
        val queue = owner.store as ReferenceQueue<*>
        while (true) {
            try {
                owner.cleanupReference(queue.remove() as ResourceRef)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                return
            }
        }
    }
}
