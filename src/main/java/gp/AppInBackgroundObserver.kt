package gp

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.coroutines.CoroutineBuilders
import app.coroutines.CryptoProviders
import app.lifecycle.ActivityObserver
import app.session2.SessionRepository

/**
 * The process lifecycle observer: the process's stop (no activity started any more) and start
 * reach the session lifecycle through an ActivityObserver of its own.
 */
class AppInBackgroundObserver(sessionRepository: SessionRepository) : DefaultLifecycleObserver {
    private val observer = ActivityObserver(
        sessionRepository,
        CoroutineBuilders.scope(CryptoProviders.dispatcher),
        "AppInBackgroundObserver"
    )

    override fun onStart(owner: LifecycleOwner) = observer.onForeground()

    override fun onStop(owner: LifecycleOwner) = observer.onBackground()
}
