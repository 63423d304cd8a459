package app.session2

/** A value with its kind, as CaseInsensitiveValue (kind 1, equal ignoring case) reports them. */
interface ValueKey {
    fun getType(): Int

    fun getValue(): String
}
