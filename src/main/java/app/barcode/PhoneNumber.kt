package app.barcode

/** A barcode's phone number and its type. */
class PhoneNumber(val type: Int, val number: String?)
