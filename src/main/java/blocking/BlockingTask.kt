package blocking

/** Work that a caller waits on; run by a worker that then opens the caller's condition. */
fun interface BlockingTask : Runnable
