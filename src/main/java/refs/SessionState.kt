package refs

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/** A weak reference kept in [registry] under [key] until its referent is collected and it is taken off the queue. */
class SessionState(
    referent: Any,
    queue: ReferenceQueue<Any>,
    @JvmField val registry: MutableSet<SessionState>,
    @JvmField var key: Any?,
) : WeakReference<Any>(referent, queue)
