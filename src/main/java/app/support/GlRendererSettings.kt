package app.support

/** The settings an OpenGL renderer starts with: the dynamic range of the frames it draws. */
class GlRendererSettings(val dynamicRange: Int = 0)
