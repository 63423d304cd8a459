// Stand-in for Google Play services' module install feature request: the API features a request asks for, as a parcel.
package com.google.android.gms.common.moduleinstall.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ApiFeatureRequest implements Parcelable {
    public final List<String> features;

    public ApiFeatureRequest(List<String> features) {
        this.features = new ArrayList<>(features);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(features);
    }
}
