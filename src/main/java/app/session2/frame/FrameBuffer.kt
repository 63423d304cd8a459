package app.session2.frame

/**
 * The screen-action module's frame buffer, over its buffer pool, with the inspector that describes
 * the views gestures land on. One buffer is shared by every touch listener the module creates.
 */
class FrameBuffer(pool: Any?) {
    val inspector = ViewInspector()
}
