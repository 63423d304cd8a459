/*
 * Integer min counterpart of MaxFunction: the shared INSTANCE names MathUtils.min as its reference
 * target and invoke calls Math.min.
 */
package ui.functions

import kotlin.jvm.internal.FunctionReferenceImpl
import ss.Function2
import us.MathUtils

public class MinFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    /**
     * Longs are truncated by toInt, so invoke(-2, 5L) returns -2.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return Math.min((p1 as Number).toInt(), (p2 as Number).toInt())
    }

    public companion object {
        @JvmField
        public val INSTANCE: MinFunction = MinFunction(2, MathUtils::class.java, "min", "min(II)I", 1)
    }
}
