// Stand-in for the wrapped key of Ktor's string-keyed map (named tr.KeyWrapper in the code): the key's content.
package tr

class KeyWrapper(@JvmField val content: String) {
    override fun equals(other: Any?): Boolean = other is KeyWrapper && other.content == content

    override fun hashCode(): Int = content.hashCode()
}
