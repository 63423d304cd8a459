package measurement

/** The client's connection to the remote service; [inProgress] while connecting. */
class RemoteConnection(@JvmField val client: RemoteClient) {
    @JvmField
    var inProgress = false

    /** [inProgress], as the service connection's handler names it. */
    var connecting: Boolean
        get() = inProgress
        set(value) {
            inProgress = value
        }
}
