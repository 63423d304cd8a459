// Stand-in for a Kotlin sequence wrapper under an obfuscated name (at): it yields the source's
// elements.
package at

class q_2<T>(private val source: Sequence<T>) : Sequence<T> {
    override fun iterator(): Iterator<T> = source.iterator()
}
