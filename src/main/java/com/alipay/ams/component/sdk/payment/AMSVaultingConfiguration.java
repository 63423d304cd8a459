package com.alipay.ams.component.sdk.payment;

import com.alipay.ams.component.sdk.AMSBaseConfiguration;

/**
 * The merchant's settings of a vaulting checkout; its builder sets the VAULTING product.
 */
public class AMSVaultingConfiguration extends AMSBaseConfiguration {
}
