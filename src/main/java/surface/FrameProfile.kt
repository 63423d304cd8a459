package surface

/** How a session surface takes its frames: INCOMING, as the camera delivers them. */
enum class FrameProfile { INCOMING }
