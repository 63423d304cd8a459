package app.pool

/** The memory handler's name for the recorder's bitmap pool, which it empties under the pool's lock. */
typealias ResourcePool = app.frame.BitmapCache
