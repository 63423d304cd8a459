package measurement

/** Sends the client's update of [kind] (1: consent) to the remote service. */
class ClientTask(private val client: RemoteClient, private val kind: Int) : Runnable {
    override fun run() {
        client.send(kind, null)
    }
}
