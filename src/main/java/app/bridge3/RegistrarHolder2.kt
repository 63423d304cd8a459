/*
 * Keeps the given d_2 registrar in a read-only property so callers can reach it through this
 * holder.
 */
package app.bridge3

import app.payments.internal.d_2

class RegistrarHolder2(pigeonRegistrar: d_2, i: Int) {
    val registrar: d_2

    init {
        // Every kind stores the same registrar.
        when (i) {
            1 -> this.registrar = pigeonRegistrar
            2 -> this.registrar = pigeonRegistrar
            else -> this.registrar = pigeonRegistrar
        }
    }
}
