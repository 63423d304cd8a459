package app.support

/** A camera as the presence source lists it: its camera ids, and the extra identity data its source gives (null for Camera2). */
class CameraIdentity(val cameraIds: List<String>, val extra: Any?)
