package com.alipay.ams.component.task;

import android.content.Context;

import com.alipay.ams.component.base.R;
import com.alipay.ams.component.checkout2.UrlBuilder;
import com.alipay.ams.component.result.NetworkRequest;
import com.alipay.ams.component.result.TrackingContext;

/**
 * The checkout page a session opens: the checkout URL setting with the SDK's parameters, the
 * product and the component's instance id.
 */
public class SceneResolver {
    public static String resolveScene(Context context, TrackingContext session, NetworkRequest networkRequest) {
        UrlBuilder urlBuilder = new UrlBuilder(session.getConfiguration(), context.getString(R.string.ams_checkout_url));
        urlBuilder.putParam("productScene", session.getConfiguration().getProductId());
        urlBuilder.putParam("instanceId", session.getSessionId());
        return urlBuilder.render();
    }
}
