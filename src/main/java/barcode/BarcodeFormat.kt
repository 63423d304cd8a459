package barcode

/** A barcode format (zxing's). */
typealias BarcodeFormat = com.google.zxing.BarcodeFormat
