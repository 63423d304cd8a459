package app.telemetry

/** Gives a task's result; may throw. */
fun interface ResultProvider {
    @Throws(Exception::class)
    fun provide(): Any?
}
