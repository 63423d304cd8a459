package app.barcode

/** A barcode's e-mail: its type, address, subject and body. */
class Email(val type: Int, val address: String?, val subject: String?, val body: String?)
