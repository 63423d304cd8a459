package app.payments.internal

// A builder whose fields hold the parts of the value that kind names (15: the transport library's client
// metrics: the time window, the metrics per log source, the storage metrics and the app's namespace).
class FlexibleBuilder(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField
    var head: Any? = null

    @JvmField
    var items: MutableList<Any>? = null

    @JvmField
    var tail: Any? = null

    @JvmField
    var name: String? = null
}
