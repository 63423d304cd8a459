package app.session2.legacy

/** The ids a session folder of the older layout keeps in its .usid file: local and backend. */
data class LegacyIds(
    val localId: String,
    val backendId: String?,
)
