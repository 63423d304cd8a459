package decay

/**
 * The fling's position curve, sampled at 100 points of time: a cubic Bézier with start tension 0.5
 * and end tension 1, whose x is time and y is the distance covered.
 */
object SplineCurve {
    private const val SAMPLES = 100
    private val positions = FloatArray(SAMPLES + 1)

    init {
        val inflexion = DecayConstants.INFLEXION.toFloat()
        val p1 = 0.5f * inflexion
        val p2 = inflexion
        var xMin = 0f
        for (i in 0 until SAMPLES) {
            val alpha = i.toFloat() / SAMPLES
            var xMax = 1f
            var x: Float
            var coef: Float
            while (true) {
                x = xMin + (xMax - xMin) / 2f
                coef = 3f * x * (1f - x)
                val tx = coef * ((1f - x) * p1 + x * p2) + x * x * x
                if (Math.abs(tx - alpha) < 1e-5f) break
                if (tx > alpha) xMax = x else xMin = x
            }
            positions[i] = coef * ((1f - x) * 0.5f + x) + x * x * x
        }
        positions[SAMPLES] = 1f
    }

    /** The covered share of the distance and its rate of change at [time] (0 to 1 of the duration). */
    class Sample(val distanceCoefficient: Float, val velocityCoefficient: Float)

    fun sample(time: Float): Sample {
        val index = (SAMPLES * time).toInt()
        if (index >= SAMPLES) {
            return Sample(1f, 0f)
        }
        val tInf = index.toFloat() / SAMPLES
        val tSup = (index + 1).toFloat() / SAMPLES
        val velocity = (positions[index + 1] - positions[index]) / (tSup - tInf)
        return Sample(positions[index] + (time - tInf) * velocity, velocity)
    }
}
