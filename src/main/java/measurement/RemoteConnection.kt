package measurement

/** The client's connection to the remote service; [inProgress] while connecting. */
class RemoteConnection(@JvmField val client: RemoteClient) {
    @JvmField
    var inProgress = false
}
