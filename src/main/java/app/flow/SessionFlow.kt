package app.flow

import app.session2.SessionEvent
import kotlinx.coroutines.flow.MutableSharedFlow

/** The verifier's event stream (verification failures and the like), as its emitters name it. */
typealias SessionFlow = MutableSharedFlow<SessionEvent>
