package go

import io.sentry.internal.debugmeta.c_2

object FacadeDefaults {
    /** The default facade, the same one app.facade.InternalApiProvider hands out. */
    @JvmStatic
    val instance: c_2 get() = app.facade.InternalApiProvider.defaultFacade
}
