package com.solbetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.alipay.ams.component.bridge2.BridgeManager;
import com.alipay.plus.webview.card.view.H5TransparentActivity;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AntomCheckoutTest {
    private static final String CHANNEL = "com.solbetec.mobile/antom";

    @Test
    public void checkoutOpensThePageAndRepliesWithItsResult() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String config = Base64.encodeToString("{\"paymentSessionConfig\":{\"productScene\":\"CHECKOUT_PAYMENT\"}}".getBytes(), Base64.NO_WRAP);
        AtomicReference<ByteBuffer> reply = new AtomicReference<>();
        activity.getFlutterEngine().getDartExecutor().dispatchMessageFromDart(CHANNEL,
                JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("checkout", "s&&e&&v&&" + config)), reply::set);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(H5TransparentActivity.class.getName(), started.getComponent().getClassName());
        String instanceId = started.getStringExtra(H5TransparentActivity.EXTRA_INSTANCE_ID);
        System.out.println("URL " + started.getStringExtra(H5TransparentActivity.EXTRA_URL));

        BridgeManager.get(instanceId).handleMessage("{\"event\":\"onPaymentResult\",\"data\":{\"status\":\"SUCCESS\",\"merchantPrivateData\":\"m1\"}}");
        shadowOf(Looper.getMainLooper()).idle();

        Map<?, ?> result = (Map<?, ?>) JSONMethodCodec.INSTANCE.decodeEnvelope(reply.get());
        assertEquals(true, result.get("success"));
        assertEquals("SUCCESS", result.get("status"));
        assertEquals("m1", result.get("merchantPrivateData"));
    }
}
