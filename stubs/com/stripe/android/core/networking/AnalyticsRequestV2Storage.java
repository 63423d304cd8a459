// Stand-in for the Stripe Android SDK's AnalyticsRequestV2Storage (where analytics requests wait to be sent).
package com.stripe.android.core.networking;

public class AnalyticsRequestV2Storage {
}
