package tracing

/** An event ready to send; [headers] are made once, on first use. */
class BuiltEvent {
    var headers: Any? = null
}
