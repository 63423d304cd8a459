package lanlatia.risk

import kotlinx.serialization.KSerializer

/**
 * The serializer the plugin generates for EventDetails, under the name EventSerializer uses.
 */
internal val EventDetailsSerializer: KSerializer<EventDetails> = EventDetails.serializer()
