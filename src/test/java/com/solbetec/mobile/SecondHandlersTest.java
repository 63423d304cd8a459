package com.solbetec.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.alipay.ams.component.bridge2.BridgeManager;
import com.alipay.plus.webview.card.view.H5TransparentActivity;
import com.livechatinc.chatsdk.src.presentation.LiveChatActivity;
import com.facebook.appevents.AppEventsLogger;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tiktok.TikTokBusinessSdk;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;

import licensing.Sdk;
import platform.ServiceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** The methods MainActivity's channels hand on to their second handlers. */
@RunWith(RobolectricTestRunner.class)
public class SecondHandlersTest {
    private static final String PREFIX = "com.solbetec.mobile/";
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TalkingDataSDK.EVENTS.clear();
    }

    private Object call(String channel, String method, Object arguments) {
        return DartCalls.call(activity, PREFIX + channel, method, arguments);
    }

    @Test
    public void startAntomPaymentAnswersTimeoutAfterNinetySeconds() {
        String payload = "s&&e&&v&&" + Base64.encodeToString(
                "{\"paymentSessionConfig\":{\"productScene\":\"CHECKOUT_PAYMENT\"}}".getBytes(), Base64.NO_WRAP);
        AtomicReference<ByteBuffer> reply = new AtomicReference<>();
        activity.getFlutterEngine().getDartExecutor().dispatchMessageFromDart(PREFIX + "antom",
                JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("startAntomPayment",
                        Map.of("paymentSessionData", payload, "antomUseSandbox", true))), reply::set);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(89));
        assertNull(reply.get());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Map<?, ?> result = (Map<?, ?>) JSONMethodCodec.INSTANCE.decodeEnvelope(reply.get());
        assertEquals("TIMEOUT", result.get("status"));
        assertEquals(false, result.get("success"));
        assertEquals("SDK_TIMEOUT", result.get("rawEventCode"));
        assertNull(activity.paymentElement);
    }

    @Test
    public void aNewAntomPaymentIsNotTimedOutByTheEarlierOnesTimer() throws InterruptedException {
        String payload = "s&&e&&v&&" + Base64.encodeToString(
                "{\"paymentSessionConfig\":{\"productScene\":\"CHECKOUT_PAYMENT\"}}".getBytes(), Base64.NO_WRAP);
        MethodCall start = new MethodCall("startAntomPayment", Map.of("paymentSessionData", payload, "antomUseSandbox", true));
        AtomicReference<ByteBuffer> first = new AtomicReference<>();
        activity.getFlutterEngine().getDartExecutor().dispatchMessageFromDart(PREFIX + "antom",
                JSONMethodCodec.INSTANCE.encodeMethodCall(start), first::set);
        // The first payment's page reports its result (the SDK works on its background thread meanwhile).
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent popup = shadowOf(activity).getNextStartedActivity();
        BridgeManager.get(popup.getStringExtra(H5TransparentActivity.EXTRA_INSTANCE_ID))
                .handleMessage("{\"event\":\"onPaymentResult\",\"data\":{\"status\":\"SUCCESS\"}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("SUCCESS", ((Map<?, ?>) JSONMethodCodec.INSTANCE.decodeEnvelope(first.get())).get("status"));

        AtomicReference<ByteBuffer> second = new AtomicReference<>();
        activity.getFlutterEngine().getDartExecutor().dispatchMessageFromDart(PREFIX + "antom",
                JSONMethodCodec.INSTANCE.encodeMethodCall(start), second::set);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(85));
        assertNull(second.get());
    }

    @Test
    public void isEmulatorAndIsESimSupportedAnswer() {
        assertEquals(false, call("emulator", "isEmulator", null));
        ShadowBuild.setHardware("ranchu");
        assertEquals(true, call("emulator", "isEmulator", null));

        assertEquals(false, DartCalls.call(activity, "device_compatibility", "isESimSupported", null));
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Pixel 7");
        assertEquals(true, DartCalls.call(activity, "device_compatibility", "isESimSupported", null));
    }

    @Test
    public void getChannelIdAndTikTokIdentifyAnswer() {
        assertEquals("apkpure", call("channel_info", "getChannelId", null));
        assertNull(call("tiktok_analytics", "identify", Map.of("externalId", "e1", "email", "a@b.c")));
        assertArrayEquals(new String[] {"e1", "", "", "a@b.c"}, TikTokBusinessSdk.identity);
    }

    @Test
    public void metaIdentifySetsTheUserDataUnlessAllFieldsAreEmpty() {
        AppEventsLogger.userData = null;
        assertNull(call("meta_analytics", "identify", Map.of()));
        assertNull(AppEventsLogger.userData);
        assertNull(call("meta_analytics", "identify", Map.of("email", "a@b.c", "phoneNumber", "123")));
        assertEquals(Arrays.asList("a@b.c", "", null, "123", null, null, null, null, null, null),
                AppEventsLogger.userData);
    }

    @Test
    public void talkingDataProfilesAndPagesReachTheSdk() {
        assertNull(call("talkingdata", "setUserId", Map.of("userId", "u1")));
        assertNull(call("talkingdata", "setAccount", Map.of("accountId", "a1", "accountType", 0)));
        assertNull(call("talkingdata", "onPageBegin", Map.of("pageName", "home")));
        assertNull(call("talkingdata", "onPageEnd", Map.of("pageName", "home")));
        assertEquals("INVALID_ARGUMENT", DartCalls.errorCode(activity, PREFIX + "talkingdata", "onPageEnd", Map.of()));

        assertEquals(List.of(
                new TalkingDataSDK.Event("profile", Map.of("profile", "REGISTERED u1")),
                new TalkingDataSDK.Event("profile", Map.of("profile", "ANONYMOUS a1")),
                new TalkingDataSDK.Event("pageBegin", Map.of("page", "home")),
                new TalkingDataSDK.Event("pageEnd", Map.of("page", "home"))), TalkingDataSDK.EVENTS);
    }

    @Test
    public void liveChatKeepsTheGroupAndShowsTheChatWindow() {
        assertEquals(true, call("livechat", "setCustomerInfo", Map.of("name", "N", "groupId", "7")));
        assertEquals("7", activity.sessionToken);
        assertEquals(true, call("livechat", "setCustomerInfo", Map.of("name", "N")));
        assertEquals("7", activity.sessionToken);
        assertEquals(true, call("livechat", "setGroupId", Map.of()));
        assertNull(activity.sessionToken);

        assertEquals(true, call("livechat", "show", null));
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveChatActivity.class.getName(), shown.getComponent().getClassName());

        // The chat window loads the chat page for the SDK's licence, or fails without one.
        Sdk.setInstance(null);
        LiveChatActivity noLicence = Robolectric.buildActivity(LiveChatActivity.class, shown).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SDK not initialized. Call initialize() first", noLicence.presenter.lastError.getMessage());
        ServiceHelper.setLicense(activity, "12345");
        LiveChatActivity chat = Robolectric.buildActivity(LiveChatActivity.class, shown).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:8080/livechat/chat.html?license=12345&group=0",
                shadowOf(chat.presenter.primary.webView).getLastLoadedUrl());
    }

    @Test
    public void setLicenseRefusesABlankLicenceAndKeepsTheSdk() {
        ServiceHelper.setLicense(activity, "12345");
        Sdk sdk = Sdk.getInstance();
        assertEquals("12345", sdk.getLicense());
        assertThrows(IllegalArgumentException.class, () -> ServiceHelper.setLicense(activity, " "));
        assertEquals(sdk, Sdk.getInstance());
    }

    @Test
    public void installReferrerAnswersTheDetailsOrNullWhenUnavailable() {
        assertNull(call("install_referrer", "getInstallReferrer", null));
        System.setProperty("install.referrer", "utm_source=ads");
        System.setProperty("install.referrer.click", "1700000000");
        try {
            assertEquals(Map.of("referrerClick", "utm_source=ads", "clickTimestamp", 1700000000,
                    "installBeginTimestamp", 0), call("install_referrer", "getInstallReferrer", null));
        } finally {
            System.clearProperty("install.referrer");
            System.clearProperty("install.referrer.click");
        }
    }

    @Test
    public void deviceInfoAnswersTheAndroidId() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", call("device_info", "getAndroidId", null));
    }
}
