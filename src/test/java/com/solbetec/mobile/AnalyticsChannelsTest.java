/*
 * Calls trackEvent on MainActivity's two analytics method channels through DartCalls, as if Dart
 * had made the call, then inspects what reached the TikTok SDK and the Facebook AppEventsLogger.
 * setUp builds a fresh activity and empties the TikTok pending and flushed lists and
 * AppEventsLogger.EVENTS. Those lists are static and would otherwise carry events from one test
 * into the next. The TikTok test checks how names map to TTEventType, custom events for unmatched
 * names, and a delayed flush on the main looper. The Meta test checks name mapping and how each
 * parameter type lands in a Bundle.
 */
package com.solbetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.TTEvent;
import com.tiktok.appevents.TTEventType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsChannelsTest {
    private static final String TIKTOK = "com.solbetec.mobile/tiktok_analytics";
    private static final String META = "com.solbetec.mobile/meta_analytics";
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TikTokBusinessSdk.getPendingEvents().clear();
        TikTokBusinessSdk.getFlushedEvents().clear();
        AppEventsLogger.EVENTS.clear();
    }

    private void track(String channel, String eventName, Map<String, Object> properties) {
        // trackEvent is expected to answer with a null result on both channels.
        assertNull(DartCalls.call(activity, channel, "trackEvent",
                Map.of("eventName", eventName, "properties", properties)));
    }

    @Test
    public void tiktokSendsStandardTypesByNameAndOtherNamesAsCustomEventsThenFlushes() throws Exception {
        Map<String, Object> properties = Map.of("value", 9.99, "currency", "USD");
        for (TTEventType type : TTEventType.values()) {
            // Each constant is sent under its lowercased name, for example VIEW_CONTENT as
            // "view_content", so the mapping must accept that form as well as "ViewContent" below.
            track(TIKTOK, type.name().toLowerCase(Locale.US), properties);
        }
        track(TIKTOK, "ViewContent", properties);
        track(TIKTOK, "Share_QR", properties);

        List<TTEvent> events = new ArrayList<>(TikTokBusinessSdk.getPendingEvents());
        // There is one event for each enum constant plus the two extra calls, in call order.
        assertEquals(TTEventType.values().length + 2, events.size());
        for (int i = 0; i < TTEventType.values().length; i++) {
            assertEquals(TTEventType.values()[i], events.get(i).type);
        }
        assertEquals(TTEventType.VIEW_CONTENT, events.get(events.size() - 2).type);
        TTEvent custom = events.get(events.size() - 1);
        // An unmatched name such as Share_QR gives an event with a null type that keeps the raw
        // name.
        assertNull(custom.type);
        assertEquals("Share_QR", custom.name);
        assertEquals(9.99, custom.properties.getDouble("value"), 0);
        assertEquals("USD", custom.properties.getString("currency"));
        // Only the two given properties are carried, so nothing is added to a custom event.
        assertEquals(2, custom.properties.length());

        // Advancing the main looper by 1200 ms must move every pending event into the flushed list
        // in the same order, so the flush is scheduled on the main looper within that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(TikTokBusinessSdk.getPendingEvents().isEmpty());
        assertEquals(events, TikTokBusinessSdk.getFlushedEvents());
    }

    @Test
    public void metaLogsStandardNamesAndTypedParameters() {
        // The names arrive in mixed case, such as ContentView and completePayment. Each is
        // expected to become a Facebook standard constant, and login becomes the
        // completed-tutorial constant.
        track(META, "ContentView", Map.of());
        track(META, "completePayment", Map.of());
        track(META, "register", Map.of());
        track(META, "addPaymentInfo", Map.of());
        track(META, "login", Map.of());
        track(META, "Share_QR", Map.of("currency", "USD", "value", 9.99, "count", 3, "vip", true,
                "items", List.of("a", "b")));

        List<AppEventsLogger.LoggedEvent> events = AppEventsLogger.EVENTS;
        assertEquals(6, events.size());
        assertEquals(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, events.get(0).name);
        assertEquals(AppEventsConstants.EVENT_NAME_PURCHASED, events.get(1).name);
        assertEquals(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, events.get(2).name);
        assertEquals(AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO, events.get(3).name);
        assertEquals(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL, events.get(4).name);
        assertEquals("Share_QR", events.get(5).name);
        Bundle parameters = events.get(5).parameters;
        // Five parameters go in and five come out. Strings and doubles keep their types, the int 3
        // reads back as the double 3.0, and the boolean and the list are stored as their toString
        // text.
        assertEquals(5, parameters.size());
        assertEquals("USD", parameters.getString("currency"));
        assertEquals(9.99, parameters.getDouble("value"), 0);
        assertEquals(3.0, parameters.getDouble("count"), 0);
        assertEquals("true", parameters.getString("vip"));
        assertEquals("[a, b]", parameters.getString("items"));
    }
}
