package fragments

/** A fragment whose lifecycle is tracked, by its tag. */
class TrackedFragment(@JvmField val tag: String?) {
    override fun toString() = "TrackedFragment{$tag}"
}
