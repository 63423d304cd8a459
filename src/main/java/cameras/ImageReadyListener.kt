package cameras

/** Told each frame the image reader made ready. */
fun interface ImageReadyListener {
    fun onImageReady(frame: FrameSource)
}
