/*
 * Checks the two device probes the Dart side reaches over method channels: the emulator check on
 * com.solbetec.mobile/emulator and the eSIM check on device_compatibility. Each test starts a new
 * MainActivity and changes one Robolectric shadow: Build hardware, manufacturer and model, the
 * EuiccManager state, or a package-manager feature. It then sends the call through DartCalls and
 * compares the decoded boolean. The tests with no change fix the baseline: Robolectric's defaults
 * answer false to both checks.
 */
package com.solbetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.telephony.euicc.EuiccManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** The emulator check and the eSIM check, as the Dart side asks for them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so getFlutterEngine has an engine to dispatch to
        // before any call is sent.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Object checkEmulator() {
        return DartCalls.call(activity, "com.solbetec.mobile/emulator", "checkEmulator", null);
    }

    private Object checkEsimSupport() {
        return DartCalls.call(activity, "device_compatibility", "checkEsimSupport", null);
    }

    @Test
    public void robolectricBuildValuesAreNotAnEmulator() {
        // Robolectric's Build says "robolectric" everywhere and HOST "unknown": no rule matches.
        assertEquals(false, checkEmulator());
    }

    @Test
    public void ranchuHardwareIsAnEmulator() {
        // Hardware alone decides this case; every other Build field keeps Robolectric's value.
        ShadowBuild.setHardware("ranchu");

        assertEquals(true, checkEmulator());
    }

    @Test
    public void esimIsUnsupportedWithoutEuiccFeatureOrPixel() {
        assertEquals(false, checkEsimSupport());
    }

    @Test
    public void enabledEuiccManagerMeansEsim() {
        // Each of the three true cases turns on a single source: an enabled EuiccManager,
        // FEATURE_TELEPHONY_EUICC, or the Pixel model. Any one of them alone is enough for true.
        shadowOf(activity.getSystemService(EuiccManager.class)).setIsEnabled(true);

        assertEquals(true, checkEsimSupport());
    }

    @Test
    public void euiccSystemFeatureMeansEsim() {
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_EUICC, true);

        assertEquals(true, checkEsimSupport());
    }

    @Test
    public void laterGooglePixelMeansEsim() {
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Pixel 3");

        assertEquals(true, checkEsimSupport());
    }
}
