package com.alipay.ams.component.submit;

/**
 * How a submit-pay call runs: with the risk SDK's device tokens, at all (a skipped submit leaves
 * it to the page), and with the callback URL of the result page.
 */
public class SubmitConfig {
    public boolean riskEnabled = true;
    public boolean submitEnabled = true;
    public boolean callBackEnabled = false;
}
