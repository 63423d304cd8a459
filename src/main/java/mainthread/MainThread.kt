package mainthread

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The main thread's coroutine dispatcher. */
object MainThread {
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
}
