package app.support2

import app.common.TaggedHolder

/**
 * Builds an object's description: its class name, then the values added as a chain of holders from
 * [head] to [tail], as "Name{value, value}".
 */
class AnrCallback(private val className: String) {
    private val head = TaggedHolder(6)

    @JvmField
    var tail: Any? = head

    override fun toString(): String {
        val out = StringBuilder(className).append('{')
        var holder = head.next as TaggedHolder?
        var separator = ""
        while (holder != null) {
            out.append(separator).append(holder.value)
            separator = ", "
            holder = holder.next as TaggedHolder?
        }
        return out.append('}').toString()
    }
}
