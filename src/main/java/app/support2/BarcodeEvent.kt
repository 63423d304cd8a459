package app.support2

/** The events a barcode scanner session reports. */
enum class BarcodeEvent {
    ON_DEVICE_BARCODE_CLOSE,
}
