package app.session2

import com.google.android.gms.internal.measurement.h4_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The locator's session-activity sync (kind 2): collects the session lifecycle's snapshots into the
 * tracker, which keeps whether a session is starting or running (SwitchingCollector's kind 0).
 */
internal class LifecycleSyncBlock(
    private val sync: h4_2,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (sync.lifecycle as SessionLifecycle).snapshotView.collect(SwitchingCollector(sync, 0))
    }
}
