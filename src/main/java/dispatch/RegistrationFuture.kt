package dispatch

import java.util.concurrent.Future

/** The future of a trigger uri's registration, as the dispatcher reads it once done. */
typealias RegistrationFuture = Future<*>
