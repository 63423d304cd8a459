package app.blur

/** How a blur went: radius is the scale the bitmap was blurred at (below 1 when it was downscaled first). */
data class BlurResult(val success: Boolean, val methodUsed: String, val radius: Float)
