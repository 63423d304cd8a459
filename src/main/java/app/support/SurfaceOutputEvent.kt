package app.support

/** A processor output's request to be closed, for the output it names. */
class SurfaceOutputEvent(val surfaceOutput: Any)
