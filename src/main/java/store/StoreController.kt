package store

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** A store's in-memory state: its last read data, or FinalState once the store is closed. */
abstract class StoreState

class DataState(val value: Any?) : StoreState()

class FinalState(val cause: Throwable?) : StoreState()

class StoreStateCell(@Volatile private var value: StoreState) {
    fun current(): StoreState = value

    fun update(state: StoreState) {
        value = state
    }
}

/**
 * A data store's state and the reader of its source. Each change notification (SwitchingCollector
 * kind 3) refreshes the state from the source unless the store is in its final state.
 */
class StoreController(private val reader: suspend () -> Any?) {
    @JvmField
    val state = StoreStateCell(DataState(null))

    private val lock = Mutex()

    companion object {
        /** Reads the source again into the state; under the store's lock when [requireLock]. */
        @JvmStatic
        suspend fun refresh(controller: StoreController, requireLock: Boolean) {
            if (requireLock) controller.lock.withLock { controller.read() } else controller.read()
        }
    }

    private suspend fun read() {
        val data = reader()
        if (state.current() !is FinalState) state.update(DataState(data))
    }
}
