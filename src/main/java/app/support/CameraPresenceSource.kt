package app.support

import java.util.concurrent.Executor

/** The source of the cameras present on the device; its list is fetched on [executor]. */
class CameraPresenceSource(@JvmField val executor: Executor)
