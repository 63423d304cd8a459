package com.alipay.ams.component.async;

import com.alipay.ams.component.callback.ResultCallback;

/**
 * The result of a call run on the background executor, or its failure; a ResultCallback.
 */
public abstract class AsyncCallback<T> extends ResultCallback<T> {
}
