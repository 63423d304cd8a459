package channels

/** The reply to a [MethodCall]; handlers answer through it as a [results.ResultCallback]. */
interface Result2
