package sensors

/** The sensors whose readings may be sent, by their flag key: accelerometer, gyroscope, magnetometer. */
enum class SensorKey {
    AC,
    GY,
    MG,
}
