// Stand-in for Compose runtime's CompositionImpl (named h0_2 in the code): keeps the state values its composition read and those written since.
package androidx.compose.runtime

class h0_2 : x_2 {
    @JvmField
    val observed = LinkedHashSet<Any?>()

    @JvmField
    val modified = LinkedHashSet<Any?>()

    override fun x(value: Any?) {
        observed.add(value)
    }

    override fun y(value: Any?) {
        if (value in observed) {
            modified.add(value)
        }
    }
}
