package app.session2

/** The stage a session is verified for: a new session, or one verified again before upload. */
enum class SessionStage { NEW, REVERIFY }
