package textfield

/** A question about a selection; `kind` 2 asks whether its text has a layout yet. */
class SelectionLambda(@JvmField val owner: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> (owner as SelectionRectProvider).layoutResultState.getValue() != null
        else -> throw IllegalStateException("SelectionLambda kind $kind")
    }
}
