package app.session2

/** What the singleton factory's index 6 builds; it starts empty and nothing reads it yet. */
class SessionBridge
