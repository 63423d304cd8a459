// Stand-in for the Stripe Android SDK's SendAnalyticsRequestV2Worker (sends the stored analytics requests).
package com.stripe.android.core.networking;

import android.content.Context;

public class SendAnalyticsRequestV2Worker {
    public static final class Companion {
        /** The storage the worker reads from, whatever the context. */
        public static AnalyticsRequestV2Storage a(AnalyticsRequestV2Storage storage, Context context) {
            return storage;
        }
    }
}
