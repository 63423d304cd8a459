/*
 * Declares the service calls a connector makes: logging events with Bundle parameters, setting
 * default parameters, the user id and conditional user properties, reading user properties and the
 * per-app limit, the app instance and app ids, the current screen, and new event ids.
 */
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/** What Firebase Analytics' connector asks of the measurement service. */
public interface AnalyticsApi {
    void logEvent(String origin, String name, Bundle parameters);

    void setDefaultEventParameters(Bundle parameters);

    void clearConditionalUserProperty(String name);

    void setUserId(String userId);

    void setConditionalUserProperty(String origin, String name, Bundle property);

    List getConditionalUserProperties(String origin, String name);

    int getMaxUserProperties(String appId);

    Map getUserProperties(String origin, String prefix, boolean includeInternal);

    String getAppInstanceId();

    String getGmpAppId();

    String getCurrentScreenName();

    String getCurrentScreenClass();

    long generateEventId();
}
