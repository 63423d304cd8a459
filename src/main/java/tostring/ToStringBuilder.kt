package tostring

import holders.ValueEntry

/** Builds an object's description: its class name, then the values added as a chain of entries, as "Name{value, value}". */
class ToStringBuilder(private val className: String) {
    private val head = ValueEntry(0)

    @JvmField
    var tail: Any? = head

    override fun toString(): String {
        val out = StringBuilder(className).append('{')
        var entry = head.next as ValueEntry?
        var separator = ""
        while (entry != null) {
            out.append(separator).append(entry.value)
            separator = ", "
            entry = entry.next as ValueEntry?
        }
        return out.append('}').toString()
    }
}
