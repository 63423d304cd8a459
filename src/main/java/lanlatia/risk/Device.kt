/*
 * Captures the operating system and device model for an event from an AppDeviceFacts snapshot,
 * serialized through DeviceSerializer rather than the generated serializer.
 */
package lanlatia.risk

import android.telephony.TelephonyManager
import com.bumptech.glide.AppDeviceFacts
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.Serializable

/**
 * Device info when creating the event.
 */
@Serializable(DeviceSerializer::class)
internal data class Device(
    /**
     * Operating system.
     */
    val os: Os,
    /**
     * Device model.
     */
    val model: Model
) {
    /**
     * Each cast throws ClassCastException on a mismatched type; a null country ISO becomes an
     * empty region, and the timezone comes from the JVM default at call time, not from the input.
     */
    constructor(input: AppDeviceFacts) : this(
        os = Os(
            name = input.g as String,
            version = input.h as String,
            region = (input.d as TelephonyManager).networkCountryIso ?: "",
            language = (input.b as Locale).language,
            timezone = TimeZone.getDefault().id
        ),
        model = Model(
            name = input.i as String,
            brand = input.j as String
        )
    )
}
