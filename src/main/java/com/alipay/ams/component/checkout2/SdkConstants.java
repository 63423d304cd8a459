/*
 * Supplies two base-address prefixes, resolved through CipherUtils when the interface is first
 * initialized; CheckoutRenderParams.buildUrl chooses between them.
 */
package com.alipay.ams.component.checkout2;

import com.alipay.ams.component.utils.CipherUtils;

public interface SdkConstants {
    String cipherText = CipherUtils.getValue("/nJMdSe7Ui/ZZSamPL4wDWeGokU+56nYqyyKAb+1pjGWQrQhnEVv1A3qcRLoNW9sQFcnl1lfyqF2qN9B1shRHA==");
    String cipherTextAlt = CipherUtils.getValue("1tQ5lNdUCxctdr5Sjyw90UOjE65v9Z+SFF3/GCzn2EE=");
}
