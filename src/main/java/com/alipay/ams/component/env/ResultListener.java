package com.alipay.ams.component.env;

/**
 * Told the result, or the failure, of the task named tag.
 */
public interface ResultListener {
    void onResult(String tag, Object result);

    void onError(String tag, Exception e);
}
