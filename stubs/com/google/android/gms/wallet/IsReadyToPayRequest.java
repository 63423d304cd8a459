// Stand-in for Google Pay's IsReadyToPayRequest: the request's JSON, written into the call's parcel.
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public final class IsReadyToPayRequest implements Parcelable {
    public final String json;

    public IsReadyToPayRequest(String json) {
        this.json = json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }
}
