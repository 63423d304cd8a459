package graphics

/** The settings an OpenGL renderer starts with, as the render processor names them. */
typealias RendererConfig = app.support.GlRendererSettings
