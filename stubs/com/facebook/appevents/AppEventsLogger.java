// Stand-in for the Facebook SDK's event logger: records and logs each event it is given.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

/**
 * Events are only kept in EVENTS and written to the log, never sent; the SDK queues them for
 * upload instead.
 */
public final class AppEventsLogger {
    public static final List<LoggedEvent> EVENTS = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEventsLogger", "logEvent " + eventName + " " + parameters);
        EVENTS.add(new LoggedEvent(eventName, parameters));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Bundle withValue = new Bundle(parameters);
        withValue.putDouble("_valueToSum", valueToSum);
        logEvent(eventName, withValue);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle purchase = new Bundle(parameters);
        purchase.putString("fb_currency", currency.getCurrencyCode());
        logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, purchaseAmount.doubleValue(), purchase);
    }

    /** Whether the app was activated, and the user data last set (email, first name, ...). */
    public static boolean activated;
    public static List<String> userData;

    public static void activateApp(Application application) {
        activated = true;
        Log.i("AppEventsLogger", "activateApp");
    }

    public static void setUserData(String email, String firstName, String lastName, String phone,
            String dateOfBirth, String gender, String city, String state, String zip, String country) {
        // Unlike the SDK, which hashes these values before storing them, this stub keeps and logs
        // them as given.
        userData = Arrays.asList(email, firstName, lastName, phone, dateOfBirth, gender, city, state, zip, country);
        Log.i("AppEventsLogger", "setUserData " + userData);
    }

    public static final class LoggedEvent {
        public final String name;
        public final Bundle parameters;

        LoggedEvent(String name, Bundle parameters) {
            this.name = name;
            this.parameters = parameters;
        }
    }
}
