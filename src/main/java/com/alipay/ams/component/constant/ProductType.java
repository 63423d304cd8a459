package com.alipay.ams.component.constant;

/**
 * The checkout products; the name is the product id.
 */
public enum ProductType {
    ELEMENT_PAYMENT,
    VAULTING
}
