package com.alipay.ams.component.sdk.payment;

/**
 * The version returned by CheckoutBase.getSdkVersion. As a compile-time String constant, it is
 * inlined into code compiled against it.
 */
public class SDKInfo {

    // Open to external access
    public static final String SDK_VERSION = "1.32.0";

}
