package jobs

/** What a resource callback threw, wrapped as a load callback's failure. */
typealias ResourceCallbackFailure = CallbackFailure
