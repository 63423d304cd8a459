package futures

/** Holds the result that a finished step hands on to the next one. */
class ResultHolder(@JvmField var result: Any? = null)
