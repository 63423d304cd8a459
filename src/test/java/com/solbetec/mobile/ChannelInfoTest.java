/*
 * Calls getChannelInfo on the channel_info method channel of a freshly set up MainActivity and
 * expects a map built from BuildConfig. Both baseUrl and apiBaseUrl carry API_BASE_URL, and
 * installType is DEBUG on debug builds and UNKNOWN otherwise. Map equality fails on any extra
 * entry, so the answer must hold exactly these five keys.
 */
package com.solbetec.mobile;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelInfoTest {
    @Test
    public void getChannelInfoAnswersTheBuildConfigValues() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Object info = DartCalls.call(activity, "com.solbetec.mobile/channel_info", "getChannelInfo", null);

        assertEquals(Map.of(
                "baseUrl", BuildConfig.API_BASE_URL,
                "apiBaseUrl", BuildConfig.API_BASE_URL,
                "channelId", BuildConfig.CHANNEL_ID,
                "versionName", BuildConfig.VERSION_NAME,
                "installType", BuildConfig.DEBUG ? "DEBUG" : "UNKNOWN"), info);
    }
}
