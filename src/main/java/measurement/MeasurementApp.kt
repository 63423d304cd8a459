package measurement

/** The measurement service's hub, under the name the service calls use. */
typealias MeasurementApp = MeasurementHub
