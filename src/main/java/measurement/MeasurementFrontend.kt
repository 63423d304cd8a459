package measurement

/** The measurement front end, under the name its trigger registration uses. */
typealias MeasurementFrontend = FrontendService
