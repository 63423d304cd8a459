package measurement

/** The remote measurement service, under the name its client's calls use. */
typealias MeasurementService = RemoteService
