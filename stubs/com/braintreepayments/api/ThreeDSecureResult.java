// Stand-in for Braintree's ThreeDSecureResult: the card nonce and the lookup.
package com.braintreepayments.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ThreeDSecureResult implements Parcelable {
    public CardNonce a;
    public ThreeDSecureLookup c;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(c == null ? null : c.a);
        dest.writeString(c == null ? null : c.e);
    }
}
