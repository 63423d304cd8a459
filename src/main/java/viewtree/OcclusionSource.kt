package viewtree

/** Where a rect to hide was found: a view registered as sensitive. */
enum class OcclusionSource { SENSITIVE_VIEW }
