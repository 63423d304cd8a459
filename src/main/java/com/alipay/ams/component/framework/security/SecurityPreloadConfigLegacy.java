package com.alipay.ams.component.framework.security;

import java.util.HashMap;
import java.util.Map;

/**
 * Which products preload the security service at checkout, and from which SDK version.
 * A product missing here has no config, and its preload goes ahead.
 */
public class SecurityPreloadConfigLegacy {

    private static final Map<String, ProductConfigLegacy> CHECKOUT_APP_CONFIGS = new HashMap<>();

    static {
        CHECKOUT_APP_CONFIGS.put("ELEMENT_PAYMENT", new ProductConfigLegacy(true, "1.0.0"));
        CHECKOUT_APP_CONFIGS.put("CASHIER_PAYMENT", new ProductConfigLegacy(true, "1.0.0"));
        CHECKOUT_APP_CONFIGS.put("EASY_PAY", new ProductConfigLegacy(true, "1.0.0"));
    }

    /** The sdkVersion argument is not used for the lookup; isEnable checks it. */
    public static ProductConfigLegacy getCheckoutAppPreloadConfig(String sceneProductCode, String sdkVersion) {
        if (sceneProductCode == null) {
            return null;
        }
        return CHECKOUT_APP_CONFIGS.get(sceneProductCode);
    }

    public static class ProductConfigLegacy {
        public final boolean enable;
        public final String minVersion;

        public ProductConfigLegacy(boolean enable, String minVersion) {
            this.enable = enable;
            this.minVersion = minVersion;
        }

        /**
         * Enabled and sdkVersion at least minVersion, compared part by part as numbers,
         * so "1.32.0" is above "1.4.0".
         */
        public boolean isEnable(String sdkVersion) {
            return enable && compareVersion(sdkVersion, minVersion) >= 0;
        }

        static int compareVersion(String a, String b) {
            String[] pa = a == null ? new String[0] : a.split("\\.");
            String[] pb = b == null ? new String[0] : b.split("\\.");
            for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
                int va = i < pa.length ? toInt(pa[i]) : 0;
                int vb = i < pb.length ? toInt(pb[i]) : 0;
                if (va != vb) {
                    return va < vb ? -1 : 1;
                }
            }
            return 0;
        }

        private static int toInt(String part) {
            try {
                return Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
