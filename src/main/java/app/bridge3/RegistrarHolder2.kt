/*
 * Keeps the `BraintreeClientHolder` passed at construction. The integer argument selects a branch,
 * but every branch stores that same holder.
 */
package app.bridge3

import app.payments.internal.BraintreeClientHolder

class RegistrarHolder2(pigeonRegistrar: BraintreeClientHolder, i: Int) {
    val registrar: BraintreeClientHolder

    init {
        // Every kind stores the same registrar.
        when (i) {
            1 -> this.registrar = pigeonRegistrar
            2 -> this.registrar = pigeonRegistrar
            else -> this.registrar = pigeonRegistrar
        }
    }
}
