// Stand-in for Sentry replay's base capture strategy (named f_2 in the code): i() is the current replay
// id; l holds the screen at the segment's start, the property q[2].
package io.sentry.android.replay.capture

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class f_2 {
    @JvmField
    var replayId: io.sentry.protocol.t_2 = io.sentry.protocol.t_2.b

    @JvmField
    var segmentTimestamp: java.util.Date? = null

    @JvmField
    val l: ReadWriteProperty<Any?, String?> = Delegates.observable(null) { _, _, _ -> }

    val screenAtStart: String? get() = l.getValue(this, q[2])

    fun i(): io.sentry.protocol.t_2 = replayId

    companion object {
        @JvmField
        val q: Array<KProperty<*>> = arrayOf(f_2::replayId, f_2::segmentTimestamp, f_2::screenAtStart)
    }
}
