package app.eventdata

/** An event's fields by slot, as ActivityContext put them. */
class BuiltEvent(val fields: Array<String?>)
