package parcels

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

/** Writes the values of a service call into its parcel, in the form the service reads them. */
object ParcelWriter {
    /** A presence flag (0 for null, 1 otherwise), then the value itself. */
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }

    @JvmStatic
    fun writeBinder(parcel: Parcel, binder: IBinder?) {
        parcel.writeStrongBinder(binder)
    }
}
