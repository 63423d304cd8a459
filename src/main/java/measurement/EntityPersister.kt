package measurement

/** The client of the remote measurement service, under the name its reset and screen calls use. */
typealias EntityPersister = RemoteClient
