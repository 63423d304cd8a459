package com.alipay.ams.component.utils;

import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

/**
 * Appends parameters to a URL's query, URL-encoded and in key order; null values are left out.
 */
public class UrlParamAppender {
    public static String appendParams(String url, Map<String, Object> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> param : new TreeMap<>(params).entrySet()) {
            if (param.getValue() != null) {
                builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return builder.build().toString();
    }
}
