package app.session2

import android.app.Activity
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
) {
    companion object {
        /**
         * The context phase of a verified start on the bridge's network client and lifecycle, as
         * the controller's SessionProcessor runs it (MergeChunksContinuation resumes it).
         */
        @JvmStatic
        suspend fun mergeChunks(merger: ChunkMerger, context: SessionContext) =
            SessionProcessor(merger.networkClient, merger.lifecycle).process(context)

        /**
         * The activity phase, as the controller's runActivityPhase (ChunkMergeContinuation resumes
         * it): the service-start lease is asked for and acknowledged. False when it is denied or
         * outdated.
         */
        @JvmStatic
        suspend fun mergeChunks(merger: ChunkMerger, context: SessionContext, activity: Activity): Boolean {
            val grant = merger.lifecycle.serviceStartRequested(context) as? Granted ?: return false
            return merger.lifecycle.ackServiceStarted(grant.lease)
        }
    }
}
