// Stand-in for the Facebook SDK's standard event names.
package com.facebook.appevents;

/**
 * Names differ from the SDK's fb_mobile_ prefixed values.
 */
public final class AppEventsConstants {
    public static final String EVENT_NAME_VIEWED_CONTENT = "ViewedContent";
    public static final String EVENT_NAME_PURCHASED = "Purchased";
    public static final String EVENT_NAME_COMPLETED_REGISTRATION = "CompletedRegistration";
    public static final String EVENT_NAME_ADDED_PAYMENT_INFO = "AddedPaymentInfo";
    public static final String EVENT_NAME_COMPLETED_TUTORIAL = "CompletedTutorial";
}
