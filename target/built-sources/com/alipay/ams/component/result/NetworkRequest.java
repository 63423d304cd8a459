package com.alipay.ams.component.result;

import com.alipay.ams.component.callback.ResultListener;

/**
 * Keeps only the listener and tag; both are final once built.
 */
public class NetworkRequest {
    public final ResultListener listener;
    public final String tag;
    /**
     * Empty by default, so a result passed here is dropped unless a subclass overrides it.
     */
    public void onResult(String result) {}

    public ResultListener getListener() {
        return listener;
    }

    public NetworkRequest(ResultListener listener, String tag, String route, final int timeOut) {
        this.listener = listener;
        this.tag = tag;
    }
}
