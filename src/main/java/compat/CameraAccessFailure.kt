package compat

/** The camera service refused access (a CameraAccessException, or the service failing). */
class CameraAccessFailure(cause: Throwable) : Exception(cause)
