package cameras

/** A frame the image reader made ready. */
interface FrameSource
