package app.session2

/** Kind 8: the critical section that stores a transport event for its context. */
class PersistTransportEventTask(
    private val scheduler: we.a_2,
    private val request: re.i_2,
    private val event: re.h_2,
    private val kind: Int,
) : Runnable {
    override fun run() {
        (scheduler.e as ye.h_2).persist(request, event)
    }
}
