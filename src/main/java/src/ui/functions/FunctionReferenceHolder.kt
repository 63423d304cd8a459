/*
 * Abstract base that keeps its constructor's Function2 as a FunctionReferenceImpl, so any other
 * kind of function throws at construction.
 */
package ui.functions

import kotlin.jvm.internal.FunctionReferenceImpl
import ss.Function2

abstract class FunctionReferenceHolder(function: Function2<*, *, *>) {
    @JvmField
    val reference: FunctionReferenceImpl = function as FunctionReferenceImpl
}
