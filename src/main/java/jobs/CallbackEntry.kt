package jobs

import java.util.concurrent.Executor

/** A load callback with the executor it is called on; two entries are equal when their callbacks are. */
class CallbackEntry(@JvmField val callback: Any, @JvmField val executor: Executor) {
    override fun equals(other: Any?): Boolean = other is CallbackEntry && callback == other.callback

    override fun hashCode(): Int = callback.hashCode()
}
