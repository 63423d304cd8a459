package async

import kotlinx.coroutines.CancellableContinuation

/** A suspended call waiting for its HTTP answer (the cancel request's continuation). */
typealias PendingCall = CancellableContinuation<Unit>
