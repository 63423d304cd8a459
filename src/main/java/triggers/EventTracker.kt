package triggers

import com.google.android.gms.measurement.internal.zzog
import measurement.MeasurementFrontend
import measurement.MeasurementHub

/**
 * Told the outcome of registering one trigger uri with the front end: a success stores the
 * trigger's time; a failure ends the registration and doubles the front end's backoff, up to 64.
 */
class EventTracker(@JvmField val frontend: Any, @JvmField val triggerUri: Any) {
    fun onRegistered() {
        val trigger = triggerUri as zzog
        ((frontend as MeasurementFrontend).hub as MeasurementHub).store.triggerTimestamps().put(trigger.c, trigger.b)
    }

    fun onFailure(cause: Throwable?) {
        val front = frontend as MeasurementFrontend
        front.registeringTriggerUri = false
        front.triggerUriBackoff = minOf(front.triggerUriBackoff * 2, 64)
        (front.hub as MeasurementHub).logger.warning.logValue(cause, "registerTriggerAsync failed with throwable")
    }

    override fun toString(): String = "EventTracker(triggerUri=$triggerUri)"
}
