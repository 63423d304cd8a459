package core

/** Hands on the holder of the recorder's remote log sink. */
interface SinkProvider {
    val holder: Any?
}
