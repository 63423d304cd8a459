package app.payments.internal

import app.eventdata.BuiltEvent

/** Builds an event field by field; each field goes into its slot among the event's [size] slots. */
class ActivityContext(size: Int) {
    private val fields = arrayOfNulls<String>(size)

    fun putField(value: String?, index: Int) {
        fields[index] = value
    }

    fun build(): BuiltEvent = BuiltEvent(fields.copyOf())
}
