package app.bridge3

import app.payments.internal.PigeonRegistrar

// Every kind stores the registrar the same way
class RegistrarHolder(
    val registrar: PigeonRegistrar,
    kind: Int,
)
