package render

/** The surface processor that runs the OpenGL renderer, under the name its callers use. */
typealias RenderProcessor = u0.d_2
