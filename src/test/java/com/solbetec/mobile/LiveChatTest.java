package com.solbetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {
    private static final String CHANNEL = "com.solbetec.mobile/livechat";

    @Test
    public void initializeGetSourceUrlAndDisposeAnswer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNull(DartCalls.call(activity, CHANNEL, "initialize", null));
        assertEquals("app://sample.example/download", DartCalls.call(activity, CHANNEL, "getSourceUrl", null));
        assertNull(DartCalls.call(activity, CHANNEL, "dispose", null));
    }
}
