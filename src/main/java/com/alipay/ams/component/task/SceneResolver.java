package com.alipay.ams.component.task;

import android.content.Context;

import com.alipay.ams.component.result.NetworkRequest;
import com.alipay.ams.component.result.TrackingContext;
import com.alipay.ams.component.url.OnlineUrlGenerator;

/**
 * The checkout page a session opens: the web app's URL for the session (the configured app URL,
 * else the checkout URL setting) with the SDK's parameters, the product and the component's
 * instance id.
 */
public class SceneResolver {
    public static String resolveScene(Context context, TrackingContext session, NetworkRequest networkRequest) {
        OnlineUrlGenerator urlGenerator = new OnlineUrlGenerator(session);
        urlGenerator.putParam("productScene", session.getConfiguration().getProductId());
        urlGenerator.putParam("instanceId", session.getSessionId());
        return urlGenerator.getAppUrl();
    }
}
