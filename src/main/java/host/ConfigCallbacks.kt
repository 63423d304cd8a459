package host

/** Callbacks told of configuration changes and memory trims, under the name the host code uses. */
typealias ConfigCallbacks = android.content.ComponentCallbacks2
