/*
 * Wraps a ValueReference both as a float reader and as a function adapter whose delegate is that
 * reference. As a result, two wrappers of equal references are equal and hash alike.
 */
package ui

import drag.ValueReference
import kotlin.jvm.internal.FunctionAdapter

class FloatStateFunction(val state: ValueReference) : FunctionAdapter {
    fun floatValue(): Float {
        return (state.get() as Number).toFloat()
    }

    override fun equals(other: Any?): Boolean {
        if (other is FloatStateFunction) {
            return state == (other as FunctionAdapter).functionDelegate
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = state

    override fun hashCode(): Int {
        return state.hashCode()
    }
}
