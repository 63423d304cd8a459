package com.alipay.ams.component.utils;

/**
 * The SDK's hidden values. They are not decoded in this build: a value stays in its hidden form,
 * so code that reads one falls back to the configured URLs.
 */
public class CipherUtils {
    public static String getValue(String hidden) {
        return hidden;
    }
}
