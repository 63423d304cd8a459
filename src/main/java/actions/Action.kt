package actions

/** An action that runs and returns its result. */
fun interface Action {
    fun invoke(): Any?
}
