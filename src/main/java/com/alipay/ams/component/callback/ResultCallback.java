package com.alipay.ams.component.callback;

import com.alipay.plus.webview.kit.log.AlipayLog;

/**
 * The result of an asynchronous call, or its failure. A failure is logged by default.
 */
public abstract class ResultCallback<T> implements Callback<T> {
    public abstract void callback(T result);

    public void onError(Exception e) {
        AlipayLog.w("ResultCallback", e);
    }
}
