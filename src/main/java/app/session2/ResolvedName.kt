/*
 * A resolved screen name, with flags for a manual name and a fragment.
 */
package app.session2

internal data class ResolvedName(
    val name: String,
    val isManual: Boolean,
    val isFragment: Boolean
)
