/*
 * Checks that the app's init content provider is found by its manifest authority and answers every
 * ContentResolver operation with no data. It also checks that starting the provider registers four
 * payment component providers and the application with Lanlatia.
 */
package com.example.lanlatia_payment_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.lanlatia.android.LanlatiaStarter;
import com.lanlatia.android.card.CardComponent;
import com.lanlatia.android.core.Lanlatia;
import com.lanlatia.android.googlepay.GooglePayComponent;
import com.lanlatia.android.redirect.RedirectComponent;
import com.lanlatia.android.wechat.WeChatComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanlatiaPaymentInitProviderTest {
    private static final String AUTHORITY = "com.solbetec.mobile.lanlatiapaymentinitprovider";
    private static final Uri URI = Uri.parse("content://" + AUTHORITY + "/any");

    @Test
    public void processStartRegistersComponentsAndAnswersNoData() {
        // Android finds the provider by the authority the manifest gives it, and the first use
        // starts it (Robolectric makes manifest providers on first use).
        Application application = RuntimeEnvironment.getApplication();
        // resolveContentProvider reads the manifest, so this fails if the authority given there
        // changes.
        ProviderInfo info = application.getPackageManager().resolveContentProvider(AUTHORITY, 0);
        assertEquals(LanlatiaPaymentInitProvider.class.getName(), info.name);
        ContentResolver resolver = application.getContentResolver();
        // The first query makes Robolectric create the provider, so the registration checks below
        // must come after a resolver call.
        assertNull(resolver.query(URI, null, null, null, null));
        assertNull(resolver.getType(URI));
        assertNull(resolver.insert(URI, null));
        assertEquals(0, resolver.delete(URI, null, null));
        assertEquals(0, resolver.update(URI, null, null, null));

        // There must be exactly four providers, each under its method key; an unregistered key
        // gives null.
        assertEquals(4, Lanlatia.getComponentProviders().size());
        assertSame(CardComponent.PROVIDER, Lanlatia.getProvider("CARD"));
        assertSame(WeChatComponent.PROVIDER, Lanlatia.getProvider("WECHATPAY"));
        assertSame(RedirectComponent.PROVIDER, Lanlatia.getProvider("REDIRECT"));
        assertSame(GooglePayComponent.PROVIDER, Lanlatia.getProvider("GOOGLEPAY"));
        assertNull(Lanlatia.getProvider("UNKNOWN"));
        // The registry must hold the Application the provider was started in.
        assertSame(application, Lanlatia.getApplication());
        assertTrue(LanlatiaStarter.isActivityLaunchInitialized());
    }

    @Test
    public void providerWithoutContextStillCountsAsLoaded() {
        // A provider built directly has no context attached, yet onCreate must still return true.
        assertTrue(new LanlatiaPaymentInitProvider().onCreate());
    }
}
