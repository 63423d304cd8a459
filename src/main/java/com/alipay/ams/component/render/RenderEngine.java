/*
 * Shows a RenderRequest's page in two steps. prepare takes a web view from WebViewFactory, bound
 * to the instance's bridge, when params are RenderParams, and returns null otherwise. render then
 * does one of two things. Given a view, it attaches the view to the instance's container and hands
 * it to the callback. Given null, it starts H5TransparentActivity with the URL and instance id.
 * Both paths report success, and only the view path carries a view.
 */
package com.alipay.ams.component.render;

import android.content.Intent;
import android.view.View;

import com.alipay.ams.component.bridge2.BridgeManager;
import com.alipay.ams.component.card.RenderParams;
import com.alipay.ams.component.container.ContainerService;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.ams.component.webview.WebViewFactory;
import com.alipay.plus.webview.card.view.H5TransparentActivity;

/**
 * Renders a page: a drop-in page becomes a view bound to the engine's bridge; any other opens in
 * the popup activity.
 */
public class RenderEngine {

    public static class RenderResult {
        public final boolean success;
        public final View view;

        public RenderResult(boolean success, View view) {
            this.success = success;
            this.view = view;
        }

        @Override
        public String toString() {
            return "RenderResult{success=" + success + ", view=" + view + '}';
        }
    }

    /** A drop-in page is loaded here, ready to show; a popup page loads in its activity. */
    public WebViewFactory.WebView2 prepare(RenderRequest request) {
        if (request.params instanceof RenderParams) {
            return WebViewFactory.getInstance().take(request.context, request.params.url, BridgeManager.get(request.instanceId));
        }
        return null;
    }

    public RenderResult render(RenderRequest request, WebViewFactory.WebView2 prepared) {
        ContainerService container = ServiceLocator.get(request.instanceId)
                .getService(ContainerService.serviceName, ContainerService.class);
        // The path follows prepared alone: any non-null view is attached here, whatever the
        // request's params are.
        if (prepared != null) {
            prepared.attached = true;
            // An instance without a registered container still gets its view returned and its
            // callback called.
            if (container != null) {
                container.setWebView(prepared.view);
            }
            if (request.callback != null) {
                request.callback.onRendered(prepared.view);
            }
            return new RenderResult(true, prepared.view);
        }
        Intent intent = new Intent(request.context, H5TransparentActivity.class)
                .putExtra(H5TransparentActivity.EXTRA_URL, request.params.url)
                .putExtra(H5TransparentActivity.EXTRA_INSTANCE_ID, request.instanceId);
        // Android refuses to start an activity from a non-Activity context, such as the
        // application context, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(request.context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        request.context.startActivity(intent);
        // Success here only means the activity was asked to start. The view is null because the
        // page lives in that activity.
        return new RenderResult(true, null);
    }
}
