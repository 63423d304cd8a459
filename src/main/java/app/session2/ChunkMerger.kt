package app.session2

import android.content.Context

/**
 * The session controller's network bridge: the app's context, the lifecycle coordinator, the
 * network client and the session lifecycle it is built with.
 */
internal class ChunkMerger(
    @JvmField val context: Context,
    @JvmField val coordinator: LifecycleCoordinator,
    @JvmField val networkClient: app.callbacks.SessionTimer,
    @JvmField val lifecycle: SessionLifecycle,
)
