package lanlatia.risk

import org.robolectric.RuntimeEnvironment
import com.bumptech.glide.AppDeviceFacts
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import lanlatia.core.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RiskPayloadTest {
    @Test
    fun eventEncodesToJsonAndBack() {
        val app = RuntimeEnvironment.getApplication()
        val event = Event(Context(app, EventCategory.LANLATIA), AppDeviceFacts(app, "1.2.0"), "page_view", "checkout", 1700000000000L)

        val json = Json.encodeToString(Event.serializer(), event)
        val tree = Json.parseToJsonElement(json).jsonObject
        assertEquals(event.eventId.toString(), tree["eventId"]!!.jsonPrimitive.content)
        assertEquals(event.deviceId.toString(), tree["deviceId"]!!.jsonPrimitive.content)
        assertEquals("lanlatia", tree["tenant"]!!.jsonPrimitive.content)
        assertEquals("1.2.0", tree["app"]!!.jsonObject["sdk"]!!.jsonObject["version"]!!.jsonPrimitive.content)
        assertEquals("Android", tree["device"]!!.jsonObject["os"]!!.jsonObject["name"]!!.jsonPrimitive.content)
        val details = tree["event"]!!.jsonObject
        assertEquals("checkout", details["screen"]!!.jsonObject["name"]!!.jsonPrimitive.content)
        assertEquals(1700000000000L, details["createdAtUTC"]!!.jsonPrimitive.long)

        assertEquals(event, Json.decodeFromString(Event.serializer(), json))
    }

    @Test
    fun decodingWithoutARequiredFieldFails() {
        assertThrows(MissingFieldException::class.java) {
            Json.decodeFromString(Model.serializer(), """{"name":"Pixel"}""")
        }
    }
}
