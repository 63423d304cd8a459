package o8

import com.google.android.gms.internal.measurement.n
import com.google.android.gms.internal.measurement.t_2

/**
 * A scope of the measurement interpreter: named values, and a parent to look further in.
 */
class InterpreterScope(private val parent: InterpreterScope?, private val interpreter: t_2) {
    private val values = HashMap<String, n>()

    // A child scope of this one.
    fun C(): InterpreterScope = InterpreterScope(this, interpreter)

    // Defines the name in this scope.
    fun E(name: String, value: n) {
        values[name] = value
    }
}
