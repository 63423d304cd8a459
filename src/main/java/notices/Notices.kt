package notices

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/** What a shown notice does when the queue shows or dismisses it. */
interface NoticeCallback {
    val owner: NoticeHost.Owner
}

/** A queued notice: how long it shows (-2 indefinitely, -1 short, 0 long, else ms) and whether its timeout is paused. */
class NoticeRecord(val duration: Int, callback: NoticeCallback) {
    val callback = WeakReference(callback)
    var paused = false
}

/** The main-thread handler that shows (what 0) and dismisses (what 1, arg1 the event) a notice's owner. */
object NoticeHost {
    interface Owner {
        fun showView()

        fun hideView(event: Int)
    }

    val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            0 -> (msg.obj as Owner).showView()
            1 -> (msg.obj as Owner).hideView(msg.arg1)
            else -> return@Handler false
        }
        true
    }
}
