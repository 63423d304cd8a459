package app.bridge3

import app.payments.internal.PigeonRegistrar

/** The JavaScript channel's pigeon API: the registrar whose messenger, codec and instances its calls use. */
class FutureUtils(@JvmField val pigeonRegistrar: PigeonRegistrar)
