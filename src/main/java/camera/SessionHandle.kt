package camera

/** A capture session that the camera waits on before it may close. */
interface SessionHandle
