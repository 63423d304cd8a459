package app.session2

/** The session repository under the name LifecycleCompat looks registerObserver up with. */
typealias LifecycleListener = SessionRepository
