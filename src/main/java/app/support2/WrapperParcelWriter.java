/*
 * Writes an ObjectWrapper's binder into a Parcel as a strong binder reference.
 */
package app.support2;

import android.os.Parcel;

import wrapper.ObjectWrapper;

public abstract class WrapperParcelWriter {
    static {
        WrapperParcelWriter.class.getClassLoader();
    }

    public static void writeBinder(Parcel parcel, ObjectWrapper binder) {
        parcel.writeStrongBinder(binder.asBinder());
    }
}
