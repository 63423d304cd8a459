package measurement

/** The binder that hands the remote service's calls to the measurement [core]. */
class CoreBinder(@JvmField val core: MeasurementCore)
