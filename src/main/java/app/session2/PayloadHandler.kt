package app.session2

import app.payload.Payload

/** What PayloadCallback hands each payload to, whatever its kind. */
fun interface PayloadHandler {
    fun handle(payload: Payload)
}
