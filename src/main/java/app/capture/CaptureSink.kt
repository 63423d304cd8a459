package app.capture

import java.io.File

/** Where a session's captured files go: the session's folder, set at the session start. */
class CaptureSink(@JvmField val filesDir: File)
