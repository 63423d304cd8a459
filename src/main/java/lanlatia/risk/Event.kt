package lanlatia.risk

import lanlatia.core.Context
import com.bumptech.glide.AppDeviceFacts
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Event information.
 */
@Serializable(EventSerializer::class)
internal data class Event(
    /**
     * Event ID, generated randomly for each event.
     */
    @Serializable(with = UuidSerializer::class)
    val eventId: UUID,
    /**
     * Account ID.
     */
    val accountId: String?,
    /**
     * User ID within the application.
     */
    val userId: String?,
    /**
     * Device ID.
     */
    @Serializable(with = UuidSerializer::class)
    val deviceId: UUID,
    /**
     * Session ID.
     */
    @Serializable(with = UuidSerializer::class)
    val sessionId: UUID,
    /**
     * The tenant of the SDK.
     */
    val tenant: EventCategory,
    /**
     * Application information.
     */
    val app: App,
    /**
     * Device information.
     */
    val device: Device,
    /**
     * Information about the event itself.
     */
    val event: EventDetails
) {
    /**
     * Each construction produces a new random eventId. accountId and userId are null when their
     * preference keys are unset. The creation timestamp is supplied by the caller and is not read
     * from a clock.
     */
    internal constructor(context: Context, input: AppDeviceFacts, eventType: String, params: String?, createdAtUnixTimestamp: Long) : this(
        eventId = UUID.randomUUID(),
        accountId = context.prefs.sharedPreferences.getString("com.lanlatia:account_id", null),
        userId = context.prefs.sharedPreferences.getString("com.lanlatia:user_id", null),
        deviceId = context.getDeviceId(),
        sessionId = context.sessionId,
        tenant = context.tenant,
        app = App(input),
        device = Device(input),
        event = EventDetails(
            type = eventType,
            screen = EventParams(params),
            createdAtUtc = createdAtUnixTimestamp
        )
    )
}
