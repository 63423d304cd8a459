package callbacks

import android.os.Handler
import android.os.Message
import app.bridge2.TaggedHolder
import notices.NoticeRecord

/**
 * Kind 1: the notice queue's timeout. A timed-out record that is still current or next is
 * dismissed with event 2 (timeout).
 */
class HandlerCallback(private val target: Any, private val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != 0) {
            return false
        }
        val holder = target as TaggedHolder
        val record = msg.obj as NoticeRecord
        synchronized(holder.primary!!) {
            if (holder.tertiary === record || holder.quaternary === record) {
                holder.dismiss(record, 2)
            }
        }
        return true
    }
}
