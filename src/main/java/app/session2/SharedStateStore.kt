package app.session2

/** What the singleton factory's index 2 builds; it starts empty and nothing reads it yet. */
class SharedStateStore
