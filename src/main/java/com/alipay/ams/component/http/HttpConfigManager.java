/*
 * Holds the header map that HeaderInterceptor copies onto each request; configure builds a new map
 * and swaps it in whole, so readers see either the old map or the complete new one.
 */
package com.alipay.ams.component.http;

import com.alipay.ams.component.sdk.AMSBaseConfiguration;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The headers every gateway request carries: the product and the session's extra headers.
 */
public class HttpConfigManager {
    public static final HttpConfigManager instance = new HttpConfigManager();
    public volatile Map<String, String> headers = Collections.emptyMap();

    public static HttpConfigManager getInstance() {
        return instance;
    }

    public void configure(AMSBaseConfiguration configuration, Map<String, String> extraHeaders) {
        Map<String, String> all = new HashMap<>();
        all.put("productScene", configuration.getProductId());
        if (extraHeaders != null) {
            // The extra headers go in after productScene, so an extra header with that name
            // replaces the product id.
            all.putAll(extraHeaders);
        }
        headers = all;
    }
}
