package tooling

/** A source information string that could not be parsed, with the reason. */
class ParseException(val reason: String) : Exception(reason)
