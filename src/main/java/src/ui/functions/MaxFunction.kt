/*
 * Integer max exposed as a function reference; the shared INSTANCE carries MathUtils.max metadata
 * while invoke calls Math.max.
 */
package ui.functions

import kotlin.jvm.internal.FunctionReferenceImpl
import ss.Function2
import us.MathUtils

/**
 * Function reference to max(Int, Int).
 */
public class MaxFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    /**
     * Number.toInt unboxes both arguments, so invoke(3, 7.9) returns 7.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return Math.max((p1 as Number).toInt(), (p2 as Number).toInt())
    }

    public companion object {
        @JvmField
        public val INSTANCE: MaxFunction = MaxFunction(2, MathUtils::class.java, "max", "max(II)I", 1)
    }
}
