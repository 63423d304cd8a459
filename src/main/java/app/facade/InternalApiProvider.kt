package app.facade

import io.sentry.internal.debugmeta.c_2

object InternalApiProvider {
    /**
     * The facade a service locator gets when none is set: one per process, with no screen name
     * from the cross-platform side and no internal listener until one is set.
     */
    @JvmStatic
    val defaultFacade: c_2 by lazy { c_2(null, null, null) }
}
