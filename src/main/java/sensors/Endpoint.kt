package sensors

/** Where sensor data is posted; the system property "sensors.endpoint" points it elsewhere. */
enum class Endpoint(@JvmField val url: String) {
    PRODUCTION_JSON_URL(System.getProperty("sensors.endpoint", "http://127.0.0.1/sensor-data")),
}
