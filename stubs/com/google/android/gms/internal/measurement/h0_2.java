// Stand-in for Google Analytics' result receiver (named h0_2 in the code): a request answers a
// bundle whose "r" is the value; c waits for the bundle, b for its text, O reads the value as a type.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class h0_2 {
    private final CountDownLatch answered = new CountDownLatch(1);
    private volatile Bundle result;

    public void a(Bundle bundle) {
        result = bundle;
        answered.countDown();
    }

    public Bundle c(long timeoutMillis) {
        try {
            answered.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result;
    }

    public String b(long timeoutMillis) {
        Bundle bundle = c(timeoutMillis);
        return bundle == null ? null : bundle.getString("r");
    }

    public static Object O(Bundle bundle, Class<?> type) {
        Object value = bundle == null ? null : bundle.get("r");
        return value == null ? null : type.cast(value);
    }

    static Bundle of(Object value) {
        Bundle bundle = new Bundle();
        if (value instanceof String) {
            bundle.putString("r", (String) value);
        } else if (value instanceof Long) {
            bundle.putLong("r", (Long) value);
        } else if (value instanceof Integer) {
            bundle.putInt("r", (Integer) value);
        } else if (value instanceof java.util.ArrayList) {
            bundle.putParcelableArrayList("r", (java.util.ArrayList<Bundle>) value);
        }
        return bundle;
    }
}
