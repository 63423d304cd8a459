package app.frame

/** A Compose component found in a capture request's windows. */
class ComposeComponentInfo
