package app.support2

import com.google.android.gms.internal.measurement.n
import com.google.android.gms.internal.measurement.y3_2

/**
 * Turns interpreter statements into values.
 */
object StatementValues {
    @JvmStatic
    fun f(statement: y3_2): n {
        return statement.a ?: n.b0
    }
}
