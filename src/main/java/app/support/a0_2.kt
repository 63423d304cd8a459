package app.support

/** The settings an OpenGL renderer starts with: the dynamic range of the frames it draws. */
class a0_2(val dynamicRange: Int = 0)
