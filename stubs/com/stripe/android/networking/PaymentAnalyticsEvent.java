// Stand-in for the Stripe Android SDK's PaymentAnalyticsEvent (an analytics event).
package com.stripe.android.networking;

public class PaymentAnalyticsEvent {
}
