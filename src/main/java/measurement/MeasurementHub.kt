package measurement

import android.os.Bundle
import android.os.RemoteException
import com.google.android.gms.internal.measurement.m0_2

/**
 * The measurement service's parts: its stored preferences, log, session front end, result sender
 * and remote client. Each must be set up before it is used.
 */
class MeasurementHub(
    @JvmField val store: MeasurementPreferences,
    @JvmField val logger: MeasurementLogger,
    private val client: RemoteClient?,
) {
    lateinit var sessionComponent: FrontendService

    @JvmField
    val dispatcher = ResultSender()

    fun remoteClient(): RemoteClient = client ?: throw IllegalStateException("Component not created")

    /** Hands a long answer to a receiver, under the key "r". */
    class ResultSender {
        fun sendResult(receiver: m0_2?, value: Long) {
            val bundle = Bundle()
            bundle.putLong("r", value)
            try {
                receiver!!.D(bundle)
            } catch (e: RemoteException) {
                android.util.Log.w("Measurement", "Error returning long value to wrapper", e)
            }
        }
    }

    companion object {
        @JvmStatic
        fun requireComponent(component: Any?) {
            if (component == null) throw IllegalStateException("Component not created")
        }

        @JvmStatic
        fun requireInitialized(component: Any?) {
            if (component == null) throw IllegalStateException("Component not created")
        }

        @JvmStatic
        fun requireLogger(logger: Any?) {
            if (logger == null) throw IllegalStateException("Component not created")
        }
    }
}
