package measurement

/** The connection to the remote measurement service, under the name its handler uses. */
typealias MeasurementServiceConnection = RemoteConnection
