package conversion

import java.util.function.Function

/** A pair of value functions and the [min, max] range that ConvertLambda keeps them within. */
class ConverterHost(
    val min: Double,
    val max: Double,
    val clampedInputFunction: Function<Double, Double>,
    val clampedOutputFunction: Function<Double, Double>
)
