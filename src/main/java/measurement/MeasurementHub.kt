package measurement

import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import com.google.android.gms.internal.measurement.m0_2

/**
 * The measurement service's parts: its stored preferences, log, session front end, result sender
 * and remote client. Each must be set up before it is used.
 */
class MeasurementHub(
    @JvmField val context: Context,
    @JvmField val scheduler: WorkerScheduler,
    @JvmField val store: MeasurementPreferences,
    @JvmField val logger: MeasurementLogger,
    private val client: RemoteClient?,
    /** Whether data collection was switched on or off; null when nothing set it. */
    @JvmField val dataCollectionEnabled: Boolean?,
) {
    lateinit var sessionComponent: FrontendService

    @JvmField
    val dispatcher = ResultSender()

    /** The result sender, under the name the service's calls use. */
    val utils: ResultSender get() = dispatcher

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

        /** Hands a boolean answer to a receiver, under the key "r". */
        fun returnBoolean(receiver: m0_2, value: Boolean) {
            val bundle = Bundle()
            bundle.putBoolean("r", value)
            try {
                receiver.D(bundle)
            } catch (e: RemoteException) {
                android.util.Log.w("Measurement", "Error returning boolean value to wrapper", e)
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
        fun requireCreated(component: Any?) {
            if (component == null) throw IllegalStateException("Component not created")
        }

        @JvmStatic
        fun requireLogger(logger: Any?) {
            if (logger == null) throw IllegalStateException("Component not created")
        }
    }
}
