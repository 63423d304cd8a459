package app.barcode

/** A barcode's SMS: its message and the number it goes to. */
class Sms(val message: String?, val phoneNumber: String?, val kind: Int)
