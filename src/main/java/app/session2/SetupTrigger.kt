package app.session2

/** What makes the lifecycle coordinator launch a session setup job. */
enum class SetupTrigger { ACTIVITY_AVAILABLE }
