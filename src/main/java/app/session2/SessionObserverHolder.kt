/*
 * Creates one ActivityObserver tied to the given repository, running in a coroutine scope on
 * CryptoProviders.dispatcher under the label "ActivityCountingObserver".
 */
package app.session2

import app.coroutines.CoroutineBuilders
import app.coroutines.CryptoProviders
import app.lifecycle.ActivityObserver

class SessionObserverHolder(sessionRepository: SessionRepository) {

    val observer: ActivityObserver

    init {
        // Each holder makes its own scope, so each observer's coroutines are separate from other
        // holders'.
        val coroutineScope = CoroutineBuilders.scope(CryptoProviders.dispatcher)

        observer = ActivityObserver(
            sessionRepository,
            coroutineScope,
            "ActivityCountingObserver"
        )
    }
}
