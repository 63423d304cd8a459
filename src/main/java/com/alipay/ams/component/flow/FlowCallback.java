package com.alipay.ams.component.flow;

import com.alipay.ams.component.result.EventPayload;
import com.alipay.ams.component.result.Outcome;

/**
 * Receives what a processor's flow decided: render a page, redirect, or nothing; or that the flow
 * failed, with the error code (value) and its text (name), final when enabled.
 */
public interface FlowCallback {
    void onResult(Outcome outcome);

    void onFailure(EventPayload payload);
}
