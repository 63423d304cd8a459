package decay

import kotlin.math.ln

/** Constants of the spline-based fling decay. */
object DecayConstants {
    /** How fast a fling slows down: ln(0.78) / ln(0.9). */
    val decelerationRate: Double = ln(0.78) / ln(0.9)

    /** The fling curve's inflexion point. */
    const val INFLEXION = 0.35
}
