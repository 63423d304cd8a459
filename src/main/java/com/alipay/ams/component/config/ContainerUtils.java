package com.alipay.ams.component.config;

import android.text.TextUtils;

import com.alipay.ams.component.sdk.AMSBaseConfiguration;

/**
 * Container options read from the merchant's configuration.
 */
public class ContainerUtils {
    public static final int DEFAULT_LOADING_TIMEOUT = 20000;

    /** The drop-in placeholder shows unless the "showDropInBackground" option is "false". */
    public static boolean shouldShowDropInBackground(AMSBaseConfiguration configuration) {
        return !"false".equalsIgnoreCase(configuration.getOption("showDropInBackground"));
    }

    /** The "loadingTimeout" option in milliseconds, or the default when absent or not a number. */
    public static int getLoadingTimeout(AMSBaseConfiguration configuration) {
        String timeout = configuration.getOption("loadingTimeout");
        if (!TextUtils.isEmpty(timeout)) {
            try {
                return Integer.parseInt(timeout.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return DEFAULT_LOADING_TIMEOUT;
    }
}
