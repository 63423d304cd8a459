package com.alipay.ams.component.constant;

/**
 * How a checkout page is displayed.
 */
public enum DisplayType {
    POPUP,
    DROP_IN
}
