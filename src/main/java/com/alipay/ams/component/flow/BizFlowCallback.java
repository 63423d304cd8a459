package com.alipay.ams.component.flow;

import com.alipay.ams.component.result.Outcome;

/**
 * Receives what a processor's flow decided: render a page, redirect, or nothing.
 */
public interface BizFlowCallback {
    void onOutcome(Outcome outcome);
}
