package com.alipay.ams.component.listener;

/**
 * Told the status a processor ended the checkout with, such as "redirect" when the payment went
 * on in the payment method's app.
 */
public interface ResultListener {
    void notifyStatus(String status);
}
