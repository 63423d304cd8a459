package app.contact

/** A calendar barcode's date and time as written in the barcode. */
class CalendarDateTime(val rawValue: String?, val utc: Boolean)
