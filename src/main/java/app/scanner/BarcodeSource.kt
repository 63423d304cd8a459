package app.scanner

import android.graphics.Point
import android.graphics.Rect
import app.barcode.Email
import app.barcode.GeoPoint
import app.barcode.PhoneInfo
import app.barcode.PhoneNumber
import app.barcode.Sms
import app.contact.BarcodeDetails
import app.identity.PersonInfo
import io.sentry.internal.debugmeta.c_2

/** A scanned barcode: its format, values, corners and the structured parts its type carries (null when absent). */
interface BarcodeSource {
    fun getFormat(): Int

    fun getRawValue(): String?

    fun getRawBytes(): ByteArray?

    fun getDisplayValue(): String?

    fun getCornerFlags(): Int

    fun getCornerPoints(): Array<Point?>?

    fun getBoundingBox(): Rect?

    fun getAddress(): Email?

    fun getBarcodeAddress(): PhoneNumber?

    fun getSmsInfo(): Sms?

    fun getPhone(): PhoneInfo?

    fun getUrl(): c_2?

    fun getGeoPoint(): GeoPoint?

    fun getCalendarEvent(): BarcodeDetails?

    fun getContactInfo(): BarcodeDetails?

    fun getPersonInfo(): PersonInfo?
}
