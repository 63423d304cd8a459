package app.barcode

/** A barcode's geographic point. */
class GeoPoint(val lat: Double, val lng: Double)
