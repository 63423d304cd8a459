package headers

/** The headers of a service call. */
interface HeaderSet
