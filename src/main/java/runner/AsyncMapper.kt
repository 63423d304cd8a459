package runner

import dispatch.FutureSource

/** Maps a value to the future of the next step. */
fun interface AsyncMapper {
    fun apply(input: Any?): FutureSource
}
