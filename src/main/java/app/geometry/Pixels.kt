package app.geometry

import app.support2.Dimension

/**
 * A side given in pixels.
 */
data class Pixels(val px: Int) : Dimension
