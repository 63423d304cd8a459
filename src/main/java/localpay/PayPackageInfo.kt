package localpay

/** A local pay package's expected SHA-256. */
class PayPackageInfo(val sha256: String?)
