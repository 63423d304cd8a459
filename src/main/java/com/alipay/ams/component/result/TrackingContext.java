/*
 * Carries the data for one tracking event: the configuration and session id are fixed at
 * construction, and populate fills the per-event fields. populate copies the page name and logger
 * from an EventEntry, then reads the event name and state from the TrackingEvent. Both arguments
 * must be non-null, because their getters are called directly.
 */
package com.alipay.ams.component.result;

import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.state.SaveableLocal;

public class TrackingContext {

    public com.alipay.ams.component.logger.EventLogger getLogger() {
        return this.logger;
    }

    public String pageName;
    public String eventName;
    public com.alipay.ams.component.logger.EventLogger logger;
    public SaveableLocal state;
    public com.alipay.ams.component.event.TrackingEvent event;

    public final AMSBaseConfiguration configuration;
    public final String sessionId;

    public static void populate(TrackingContext context, com.alipay.ams.component.event.TrackingEvent trackingEvent, EventEntry entry) {
        context.pageName = entry.getName();
        context.logger = entry.getLogger();
        context.event = trackingEvent;
        context.eventName = context.event.getEventName();
        context.state = context.event.getState();
    }

    public TrackingContext(AMSBaseConfiguration configuration, String sessionId) {
        this.configuration = configuration;
        this.sessionId = sessionId;
    }

    public AMSBaseConfiguration getConfiguration() {
        return configuration;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getEventName() {
        return eventName;
    }

    public SaveableLocal getState() {
        return state;
    }

    public com.alipay.ams.component.event.TrackingEvent getEvent() {
        return event;
    }
}
