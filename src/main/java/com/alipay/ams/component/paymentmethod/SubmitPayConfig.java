package com.alipay.ams.component.paymentmethod;

import com.alipay.ams.component.submit.SubmitConfig;

/**
 * The submit of a payment method's flow: whether the pay page shows, whether the payment
 * redirects to the app by itself, and whether it runs in toss mode.
 */
public class SubmitPayConfig extends SubmitConfig {
    public boolean showPayPage = true;
    public boolean autoRedirect = false;
    public boolean tossMode = false;
}
