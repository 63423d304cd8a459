package state

/** Holds the recorder's remote log sink; null while none is open. */
interface SinkHolder {
    val sink: Any?
}
