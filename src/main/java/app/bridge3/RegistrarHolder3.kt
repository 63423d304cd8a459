package app.bridge3

import app.payments.internal.PigeonRegistrar

// The kind argument is accepted but not stored.
class RegistrarHolder3 (val registrar: PigeonRegistrar, kind: Int) {
}
