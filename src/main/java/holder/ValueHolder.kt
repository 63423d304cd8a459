package holder

import java.util.concurrent.atomic.AtomicReference

/**
 * A link of the chain the recorder's repositories keep their state in: [inner] is the next link,
 * and [reference] the cell of the value this link holds.
 */
class ValueHolder(@JvmField val inner: Any?) {
    @JvmField
    val reference = AtomicReference<Any?>()
}
