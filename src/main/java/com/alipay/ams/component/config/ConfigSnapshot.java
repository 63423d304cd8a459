/*
 * Builds a JSON copy of a configuration's product id, locale text and options map.
 */
package com.alipay.ams.component.config;

import com.alipay.ams.component.sdk.AMSBaseConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The merchant configuration as the config module keeps it: product, locale and options.
 */
public class ConfigSnapshot {
    public static JSONObject snapshotOf(AMSBaseConfiguration configuration) {
        JSONObject snapshot = new JSONObject();
        try {
            snapshot.put("productId", configuration.getProductId());
            // A null locale is put as null, which JSONObject drops, so the snapshot then has no
            // locale key.
            snapshot.put("locale", configuration.getLocale() == null ? null : configuration.getLocale().toString());
            snapshot.put("options", new JSONObject(configuration.options));
        } catch (JSONException ignored) {
        }
        return snapshot;
    }
}
