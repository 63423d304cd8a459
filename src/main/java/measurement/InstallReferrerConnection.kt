package measurement

/** The connection to the Install Referrer service for a package, made by the front end that asked for it. */
class InstallReferrerConnection(@JvmField val referrerClient: MeasurementFrontend, @JvmField val packageName: String)
