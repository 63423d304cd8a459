// Stand-in for Stripe Link's account store (LinkStore, named a_2 in the code): a preferences store
// over the app's context. ServiceHelper.setLicense gives one (kind 6) to the LiveChat SDK's instance
// (licensing.Sdk), which keeps it.
package com.stripe.android.link.account;

import android.content.Context;

public class a_2 {
    public final Context context;
    public final int kind;

    public a_2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
