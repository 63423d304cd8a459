package lb

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel

/**
 * A table of prefix codes: each code left-aligned in 32 bits, with its length. Built from a
 * messenger and a name, it is instead an event channel of that name, which [owner] holds.
 */
class d_2(@JvmField val owner: Any?, @JvmField val codes: IntArray, @JvmField val lengths: IntArray) {
    constructor(messenger: BinaryMessenger, name: String) : this(EventChannel(messenger, name), IntArray(0), IntArray(0))

    /** Sets the event channel's stream handler. */
    fun V(handler: EventChannel.StreamHandler?) = (owner as EventChannel).setStreamHandler(handler)
}
