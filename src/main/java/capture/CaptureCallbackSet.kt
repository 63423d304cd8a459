package capture

import cameracore.ResultWaiter

/** The capture callbacks' waiters on results still to come. */
class CaptureCallbackSet {
    @JvmField
    val pendingRequests = HashSet<ResultWaiter>()
}
