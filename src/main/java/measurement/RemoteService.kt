package measurement

/** The remote measurement service that a client sends its tasks to once connected. */
fun interface RemoteService {
    fun send(kind: Int, appInfo: Any?)
}
