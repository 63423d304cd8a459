package snapshot

import app.sensitive.SensitiveView

/**
 * The views a screen change leaves behind, reported with the change: the views registered as
 * sensitive and the Compose nodes marked for occlusion.
 */
data class ViewSnapshot(val sensitiveViews: List<SensitiveView>, val trackedViews: List<Any?>)
