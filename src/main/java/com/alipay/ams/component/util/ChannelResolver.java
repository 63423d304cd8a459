package com.alipay.ams.component.util;

/**
 * The SDK version the checkout pages and URLs are built for; set once by the SDK core or preload.
 */
public class ChannelResolver {
    public static volatile String sdkVersion;
}
