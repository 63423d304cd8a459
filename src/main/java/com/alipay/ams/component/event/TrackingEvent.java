package com.alipay.ams.component.event;

import com.alipay.ams.component.paymentsession.PaymentEvent;

/**
 * The session's event as the tracking context names it; the same thing as PaymentEvent.
 */
public class TrackingEvent extends PaymentEvent {
    public TrackingEvent(String eventName, String sessionData) {
        super(eventName, sessionData);
    }
}
