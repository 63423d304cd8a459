package conversion

import app.support2.NumberFormatter

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Applies one of the host's functions with the value kept inside the host's [min, max] range:
 * kind 0 clamps the input, any other kind clamps the output.
 */
class ConvertLambda(value: ConverterHost, kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    val value: ConverterHost
    val kind: Int

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val doubleValue = (value as Number).toDouble()
                val host = this.value
                // The input is clamped before the function runs, so the function never sees an
                // out-of-range value; its result is not clamped.
                return host.clampedInputFunction.apply(NumberFormatter.clamp(doubleValue, host.min, host.max))
            }
            else -> {
                val doubleValue = (value as Number).toDouble()
                val host = this.value
                // The output is clamped; with min 0 and max 10, a function result of 12 returns
                // 10.
                return NumberFormatter.clamp(host.clampedOutputFunction.apply(doubleValue), host.min, host.max)
            }
        }
    }

    init {
        this.value = value;
        this.kind = kind;
    }
}
