// Stand-in for a preferences store of the app's context (named a_2 in the code).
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
