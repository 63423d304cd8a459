package app.session2

/** The locator's user-properties slot: a new locator starts with an empty one, and nothing else reads it yet. */
class UserProperties
