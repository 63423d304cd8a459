package androidx.compose.runtime

/** The key of a movable content's entries in the composer's multi-value map. */
class MovableContentKey
