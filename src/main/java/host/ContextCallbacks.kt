package host

/** Callbacks told of configuration changes, under the name the host code uses. */
typealias ContextCallbacks = android.content.ComponentCallbacks
