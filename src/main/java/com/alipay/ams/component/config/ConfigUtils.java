package com.alipay.ams.component.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.ams.component.appoint.AppointParams;
import com.alipay.ams.component.base.ContextHolder;
import com.alipay.ams.component.base.R;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;

import java.util.UUID;

import org.json.JSONObject;

/**
 * The checkout's settings, read from the merchant's configuration options and the SDK's settings
 * resource.
 */
public class ConfigUtils {
    /** Milliseconds of the component timeout the SDK keeps for itself. */
    public static final int baseTime = 3000;
    public static final int DEFAULT_TIMEOUT = 15000;

    /** An id for this installation, made once and kept in preferences. */
    public static synchronized String getDeviceId(Context context, AMSBaseConfiguration configuration) {
        SharedPreferences preferences = context.getSharedPreferences("ams_device", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }

    public static boolean isSandbox(AMSBaseConfiguration configuration) {
        return "true".equalsIgnoreCase(configuration.getOption("sandbox"));
    }

    public static boolean isDebugMode(AMSBaseConfiguration configuration) {
        return configuration.isShowDebugLog();
    }

    /** Whether the merchant turned the SDK's own log on ("enableLog" option). */
    public static boolean isLogEnabled(AMSBaseConfiguration configuration) {
        return "true".equalsIgnoreCase(configuration.getOption("enableLog"));
    }

    /** The "timeout" option in milliseconds, or the default. */
    public static int getTimeout(AMSBaseConfiguration configuration) {
        try {
            return Integer.parseInt(configuration.getOption("timeout"));
        } catch (NumberFormatException e) {
            return DEFAULT_TIMEOUT;
        }
    }

    /** When the merchant started the checkout ("startTime" option), or now. */
    public static long getStartTime(AMSBaseConfiguration configuration) {
        try {
            return Long.parseLong(configuration.getOption("startTime"));
        } catch (NumberFormatException e) {
            return System.currentTimeMillis();
        }
    }

    /** The checkout app's base: the "baseUrl" option, else the checkout URL setting. */
    public static String getBaseUrl(AMSBaseConfiguration configuration) {
        return optionOrCheckoutUrl(configuration, "baseUrl");
    }

    /** The checkout page: the "appUrl" option, else the checkout URL setting. */
    public static String getAppUrl(AMSBaseConfiguration configuration) {
        return optionOrCheckoutUrl(configuration, "appUrl");
    }

    public static JSONObject getMerchantAppointParam(AMSBaseConfiguration configuration) {
        return AppointParams.fromConfiguration(configuration);
    }

    private static String optionOrCheckoutUrl(AMSBaseConfiguration configuration, String option) {
        String url = configuration.getOption(option);
        return TextUtils.isEmpty(url) ? ContextHolder.getContext().getString(R.string.ams_checkout_url) : url;
    }
}
