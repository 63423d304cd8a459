/*
 * Robolectric tests that drive the talkingdata method channel through a real MainActivity and then
 * read what landed in TalkingDataSDK's static fields. The static fields are shared by every test
 * in the run, so setUp clears them before building the activity. Each test sends one channel call
 * through DartCalls.call with a method name and an argument map, and asserts on appId, channelId,
 * started or the recorded EVENTS list.
 */
package com.solbetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TalkingDataChannelTest {
    private static final String CHANNEL = "com.solbetec.mobile/talkingdata";
    private MainActivity activity;

    @Before
    public void setUp() {
        // The fields are cleared before the activity is built, so a value recorded by an earlier
        // test cannot make this one pass or fail.
        TalkingDataSDK.appId = null;
        TalkingDataSDK.channelId = null;
        TalkingDataSDK.started = false;
        TalkingDataSDK.EVENTS.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void initStartsTheSdkWithAppAndChannelId() {
        DartCalls.call(activity, CHANNEL, "init", Map.of("appId", "TD-APP", "channelId", "play"));

        assertEquals("TD-APP", TalkingDataSDK.appId);
        assertEquals("play", TalkingDataSDK.channelId);
        assertTrue(TalkingDataSDK.started);
    }

    @Test
    public void initWithoutChannelIdLeavesTheSdkAlone() {
        // With no channelId, init answers null and sets nothing: appId stays null rather than
        // being half applied.
        assertNull(DartCalls.call(activity, CHANNEL, "init", Map.of("appId", "TD-APP")));

        assertNull(TalkingDataSDK.appId);
        assertFalse(TalkingDataSDK.started);
    }

    @Test
    public void onEventSendsBooleansAsNumbersAndDropsNulls() {
        // A HashMap is used because Map.of rejects null values, and the "note" entry must be null.
        Map<String, Object> params = new HashMap<>();
        params.put("paid", true);
        params.put("count", 2);
        params.put("plan", "5GB");
        params.put("tags", List.of("a"));
        params.put("note", null);

        DartCalls.call(activity, CHANNEL, "onEvent", Map.of("eventId", "esim_buy", "params", params));

        // Expected conversion: true becomes 1, the list becomes its toString form "[a]", the null
        // "note" is absent, and 2 and "5GB" pass unchanged.
        assertEquals(List.of(new TalkingDataSDK.Event("esim_buy",
                Map.of("paid", 1, "count", 2, "plan", "5GB", "tags", "[a]"))), TalkingDataSDK.EVENTS);
    }
}
