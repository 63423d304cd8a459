// Stand-in for Braintree's configuration cache (named t0_2 in the code): a holds its preferences (b_3).
package com.braintreepayments.api;

import android.content.SharedPreferences;

public class t0_2 {
    public final Store a;

    public t0_2(SharedPreferences preferences) {
        a = new Store(preferences);
    }

    /** The cache's preferences holder. */
    public static class Store {
        public final Object b_3;

        Store(SharedPreferences preferences) {
            b_3 = preferences;
        }
    }
}
