package lb

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel

/**
 * A table of prefix codes: each code left-aligned in 32 bits, with its length. Built from a
 * messenger and a name, it is instead an event channel of that name, which [owner] holds; built
 * from a size and a factory, an object pool ([B] takes an object, [S] gives it back).
 */
class d_2(@JvmField val owner: Any?, @JvmField val codes: IntArray, @JvmField val lengths: IntArray) {
    constructor(messenger: BinaryMessenger, name: String) : this(EventChannel(messenger, name), IntArray(0), IntArray(0))

    /** A scope's fresh trace context: a new trace id ([b_3]) and span id ([c]). */
    constructor(kind: Int) : this(kind, IntArray(0), IntArray(0)) {
        b_3 = io.sentry.protocol.t_2(java.util.UUID.randomUUID())
        c = io.sentry.p4_2()
    }

    @JvmField
    var b_3: Any? = null

    @JvmField
    var c: Any? = null

    constructor(size: Int, factory: ik.a_2) : this(Pool(size, factory), IntArray(0), IntArray(0))

    fun B(): Any = (owner as Pool).acquire()

    fun S(item: Any) = (owner as Pool).release(item)

    private class Pool(private val size: Int, private val factory: ik.a_2) {
        private val free = ArrayDeque<Any>()

        @Synchronized
        fun acquire(): Any {
            val item = free.removeLastOrNull() ?: factory.create()
            (item as? nd.Poolable)?.c()?.b(false)
            return item
        }

        @Synchronized
        fun release(item: Any) {
            (item as? nd.Poolable)?.c()?.b(true)
            if (free.size < size) {
                free.addLast(item)
            }
        }
    }

    /** Sets the event channel's stream handler. */
    fun V(handler: EventChannel.StreamHandler?) = (owner as EventChannel).setStreamHandler(handler)
}
