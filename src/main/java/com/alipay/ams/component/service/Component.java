package com.alipay.ams.component.service;

import android.content.Context;

import com.alipay.ams.component.result.NetworkRequest;
import com.alipay.ams.component.result.TrackingContext;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;

/**
 * A part of a checkout component with its own life: created, updated with the session, destroyed.
 */
public interface Component {
    void init(Context context, AMSBaseConfiguration configuration, String componentId, NetworkRequest displayCallback);

    void update(TrackingContext session);

    void destroy(String reason);

    String tag();
}
