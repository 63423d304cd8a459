package com.alipay.ams.component.config;

import com.alipay.ams.component.sdk.AMSBaseConfiguration;

/**
 * The environment a checkout runs against: "sandbox" or "prod".
 */
public class ConfigHelper {
    public static String getEnvironment(AMSBaseConfiguration configuration) {
        return ConfigUtils.isSandbox(configuration) ? "sandbox" : "prod";
    }
}
