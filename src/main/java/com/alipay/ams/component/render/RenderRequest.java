/*
 * Carries a page to render: the context that loads or launches it, the instance id that picks its
 * bridge and container, and its params.
 */
package com.alipay.ams.component.render;

import android.content.Context;

import com.alipay.ams.component.card.RenderCallback;
import com.alipay.ams.component.webview.WebViewParams;

/**
 * A page to render for an engine instance.
 */
public class RenderRequest {
    public final Context context;
    public final String instanceId;
    public final WebViewParams params;
    /**
     * The constructor does not set the callback. While it is null, render skips onRendered.
     */
    public RenderCallback callback;

    public RenderRequest(Context context, String instanceId, WebViewParams params) {
        this.context = context;
        this.instanceId = instanceId;
        this.params = params;
    }

    @Override
    public String toString() {
        return "RenderRequest{" + instanceId + ", " + params + '}';
    }
}
