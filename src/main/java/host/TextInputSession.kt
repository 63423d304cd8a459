package host

import callbacks.HostCallback
import textinput.TextInputRequest
import java.lang.ref.WeakReference

/**
 * A text input session: the request it serves and the input connections it handed out, held weakly
 * so that connections the input method dropped can be collected. [lock] guards [disposed] and
 * [connections].
 */
class TextInputSession(@JvmField val request: TextInputRequest, @JvmField val onAllConnectionsClosed: HostCallback) {
    @JvmField
    val lock = Any()

    @JvmField
    var disposed = false

    @JvmField
    val connections = Connections()

    /** The connections' weak references, in the order they were made. */
    class Connections {
        @JvmField
        var content: Array<Any?> = arrayOfNulls(16)

        @JvmField
        var size = 0

        fun add(connection: WeakReference<*>) {
            if (size == content.size) {
                content = content.copyOf(size * 2)
            }
            content[size++] = connection
        }

        fun clear() {
            content.fill(null, 0, size)
            size = 0
        }
    }
}
