/*
 * Builds the three query parameters of a config load: a fixed Android OS type, the SDK version
 * held by ChannelResolver, and the configuration's product id.
 */
package com.alipay.ams.component.config;

import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.util.ChannelResolver;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters a config load is made for.
 */
public class ParamsBuilder {
    public static Map<String, String> build(AMSBaseConfiguration configuration) {
        Map<String, String> params = new HashMap<>();
        params.put("osType", "ANDROID");
        // Read when called, so it is empty until SdkCore.init fills it from the host.
        params.put("sdkVersion", ChannelResolver.sdkVersion);
        params.put("productId", configuration.getProductId());
        return params;
    }
}
