package com.alipay.plus.webview.bridge.bus;

import android.content.Context;

/**
 * Where a bus message arrived: the page's context and engine instance.
 */
public class BusContext {
    public final Context context;
    public final String instanceId;

    public BusContext(Context context, String instanceId) {
        this.context = context;
        this.instanceId = instanceId;
    }

    public Context getContext() {
        return context;
    }
}
