package session

import app.session2.NamedValue
import app.session2.SessionReason
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex

/** Where a session's cancel stands. CANCELLED and FAILED are final. */
enum class CancelState { IDLE, CANCELLING, CANCELLED, FAILED }

/**
 * A session's cancel record. Each change replaces the record but carries the mutex and the flow
 * over, so holders of an older record lock the same mutex.
 */
class SessionCancelEntry(
    val state: CancelState = CancelState.IDLE,
    val mutex: Mutex = Mutex(),
    val stateFlow: MutableStateFlow<CancelState> = MutableStateFlow(state),
    val completedAt: Long? = null,
)

/** Why a cancel was skipped. */
enum class QueryReason { NO_ACTIVE_SESSION, ALREADY_CANCELLED }

/** The decisions taken under a session's lock: skip, already running, or go ahead. */
class SkipDecision(val result: SkippedResult)

class AlreadyInProgress(val localId: String)

class CancelOutcome(
    val localId: String,
    val reason: SessionReason,
    val session: NamedValue,
    val startedAt: Long,
)

/** The answer of a cancel call. */
abstract class UploadResult2

data class SkippedResult(val kind: QueryReason) : UploadResult2()

data class InProgressResult(val localId: String) : UploadResult2()

data class ResultPass(val localId: String, val reason: SessionReason) : UploadResult2()

data class ResultFailed(val message: String) : UploadResult2()
