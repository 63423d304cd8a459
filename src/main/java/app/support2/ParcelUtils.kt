/*
 * Reads data back into objects: one helper reads an optional Parcelable written behind an int
 * presence flag, and the other suspends until a whole HTTP response body has been read into bytes,
 * then bundles those bytes with the request and response.
 */
package app.support2

import android.os.Parcel
import android.os.Parcelable
import bytesource.ByteSources
import httpcall.HttpRequestSource
import httpcall.ResponseData

object ParcelUtils {
    @JvmStatic
    fun readNullableParcelable(
        parcel: Parcel,
        creator: Parcelable.Creator<*>
    ): Any? {
        // Any non-zero int means a value follows; 0 yields null and nothing more is read from the
        // parcel.
        val hasValue = parcel.readInt() != 0
        if (hasValue) {
            return creator.createFromParcel(parcel)
        }
        return null
    }

    @JvmStatic
    suspend fun readBodyFromChannel(responseSource: HttpRequestSource): ResponseData {
        val channel = responseSource.response().bodyChannel()

        val packet = io.ktor.utils.io.f0_2.p(channel)
        val bytes = ByteSources.readBytes(packet, -1)

        // response() is called again here after supplying the body channel above.
        return ResponseData(
            responseSource.owner,
            responseSource.request(),
            responseSource.response(),
            bytes
        )
    }
}
