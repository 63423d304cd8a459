package app.barcode

/** A barcode's Wi-Fi network: its name, password and encryption type. */
class PhoneInfo(val ssid: String?, val password: String?, val encryptionType: Int)
