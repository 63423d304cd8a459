package androidx.compose.runtime

import app.core.AbstractHolder

/**
 * A name-and-values action whose kind selects the body: kind 25 adds the values under the name to
 * the target values builder.
 */
class ValuesAppender(val target: Any?, val kind: Int) : (String, List<String>) -> Unit {
    override fun invoke(name: String, values: List<String>) {
        when (kind) {
            25 -> (target as AbstractHolder).addAll(name, values.toMutableList())
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
