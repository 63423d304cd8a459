package com.alipay.ams.component.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Device form factor checks.
 */
public class FutureUtils {

    /** PackageManager.FEATURE_SENSOR_HINGE_ANGLE, declared by foldable devices (API 30+). */
    private static final String FEATURE_HINGE = "android.hardware.sensor.hinge_angle";

    /**
     * True when the device has a hinge angle sensor, which only foldables have.
     */
    public static boolean isFoldDevice(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        return pm != null && pm.hasSystemFeature(FEATURE_HINGE);
    }
}
