package com.alipay.ams.component.i;

/**
 * What the SDK core asks its host for: the SDK version the host was built with.
 */
public interface SdkHost {
    String a();
}
