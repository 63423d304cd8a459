/*
 * Per-instance facade that binds one instance id to its bridge, event dispatcher and rendering.
 * initPlugins loads the bridge script and registers plugins on BridgeManager.get(instanceId).
 * Messages, listeners and close notifications go to BridgeEventDispatcher.get(instanceId). Card
 * and web view opening go through the Renderer taken from ComponentRegistry. Every call resolves
 * this shared per-instance state by instanceId alone, so engines built with the same id reach the
 * same bridge and dispatcher. destroy removes both entries for the id.
 */
package com.alipay.ams.component.bridge2;

import android.content.Context;
import android.webkit.WebView;

import com.alipay.ams.component.account.UserInfo;
import com.alipay.ams.component.base.ContextHolder;
import com.alipay.ams.component.bridge.BridgeJSPlugin;
import com.alipay.ams.component.card.RenderCallback;
import com.alipay.ams.component.card.RenderParams;
import com.alipay.ams.component.event.BridgeEventDispatcher;
import com.alipay.ams.component.event.BridgeEventListener;
import com.alipay.ams.component.eventplugin.EventJsBridge;
import com.alipay.ams.component.eventplugin.EventManager;
import com.alipay.ams.component.eventplugin.EventProxy;
import com.alipay.ams.component.eventplugin.ExecuteInP0;
import com.alipay.ams.component.js.JsCallback;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.ams.component.card.CardParams;
import com.alipay.ams.component.plugin.BasePlugin;
import com.alipay.ams.component.plugin.ExecuteInDocument;
import com.alipay.ams.component.plugin.ModuleJsBridge;
import com.alipay.ams.component.plugin.UnifiedBridge;
import com.alipay.ams.component.registry.ComponentRegistry;
import com.alipay.ams.component.render.RenderEngine;
import com.alipay.ams.component.render.RenderRequest;
import com.alipay.ams.component.service.Renderer;
import com.alipay.ams.component.webview.WebViewParams;
import com.alipay.ams.component.webview.ViewManager;
import com.alipay.ams.component.webview.WebViewFactory;
import com.alipay.plus.webview.R;
import com.alipay.plus.webview.base.jsapi.JSPlugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WebEngine {
    /**
     * Key for all BridgeManager and BridgeEventDispatcher lookups and for error logging; set once
     * by the constructor.
     */
    public String instanceId;

    /**
     * Loads the bridge script resource, then creates each built-in plugin through its no-argument
     * constructor, binds it to this id and engine and registers it. Caller-supplied plugins are
     * registered after the built-ins, and a null list adds only the built-ins.
     */
    public void initPlugins(List<JSPlugin> plugins) {
        BridgeManager.loadBridgeScript(ContextHolder.getContext(), R.raw.h5_bridge);
        ArrayList<Class<? extends JSPlugin>> allPlugins = new ArrayList();
        allPlugins.add(BasePlugin.class);
        allPlugins.add(UnifiedBridge.class);
        allPlugins.add(ExecuteInDocument.class);
        allPlugins.add(EventManager.class);
        allPlugins.add(EventProxy.class);
        allPlugins.add(ModuleJsBridge.class);
        allPlugins.add(UserInfo.class);
        allPlugins.add(EventJsBridge.class);
        allPlugins.add(ExecuteInP0.class);
        allPlugins.add(BridgeJSPlugin.class);

        for(Class<? extends JSPlugin> plugin : allPlugins) {
            // A plugin that fails to construct or register is reported and logged, and the loop
            // continues with the next class, so one bad plugin does not stop the rest.
            try {
                JSPlugin jsPlugin = plugin.newInstance();
                jsPlugin.setInstanceId(this.instanceId);
                jsPlugin.setWebEngine(this);
                BridgeManager.get(instanceId).registerPlugin(jsPlugin);
            } catch (Exception e) {
                MonitorReporter.createGlobal("a3753.b101271.c388193.d512531")
                        .addParam("errorMessage", (Object) e.getMessage())
                        .send();
                ErrorLogger.logException(instanceId, "initJSPlugins", e);
            }
        }
        if (plugins != null) {
            for(JSPlugin jsPlugin : plugins) {
                // Unlike the built-ins, these are registered before their instance id and engine
                // are set.
                BridgeManager.get(instanceId).registerPlugin(jsPlugin);
                jsPlugin.setInstanceId(instanceId);
                jsPlugin.setWebEngine(this);
            }
        }
    }


    /**
     * Drops this id's dispatcher state first, then its bridge entry.
     */
    public void destroy() {
        BridgeEventDispatcher.destroy(instanceId);
        BridgeManager.remove(instanceId);
    }

    public void sendToWeb(String data) {
        BridgeEventDispatcher.get(instanceId).sendToWeb(data);
    }

    /**
     * Builds a request from the application context with the callback attached and asks the
     * Renderer for a matching engine, then passes the output of prepare into render. The view is
     * returned only when it is a WebView. Null is returned, with a logged reason, when no engine
     * matches, render returns null, or the view is some other type.
     */
    public WebView openCardView(RenderParams renderParams, RenderCallback callback) {
        RenderRequest renderRequest = new RenderRequest(ContextHolder.getContext(), instanceId, renderParams);
        renderRequest.callback = callback;
        RenderEngine renderEngine = getRenderer().findRenderEngine(renderRequest);
        if (renderEngine == null) {
            ErrorLogger.logInstanceError(instanceId, "openCardView", "render is null : " + renderRequest);
            return null;
        }
        RenderEngine.RenderResult renderResult = renderEngine.render(renderRequest, renderEngine.prepare(renderRequest));
        if (renderResult != null && WebView.class.isInstance(renderResult.view)) {
            return (WebView) renderResult.view;
        } else {
            ErrorLogger.logInstanceError(instanceId, "openCardView", renderResult != null ? renderResult.toString() : "web is null");
            return null;
        }
    }

    /**
     * Renders with the application context held by ContextHolder rather than a caller-supplied
     * one.
     */
    public boolean openWebView(CardParams cardParams) {
        return openWebViewWithContext(ContextHolder.getContext(), cardParams);
    }

    /**
     * Uses the same engine lookup and prepare-then-render sequence as openCardView, but with the
     * caller's context, and reports only the result's success flag. The result is false when no
     * engine matches or render returns null.
     */
    public boolean openWebViewWithContext(Context context, WebViewParams webViewParams) {
        RenderRequest renderRequest = new RenderRequest(context, instanceId, webViewParams);
        RenderEngine renderEngine = getRenderer().findRenderEngine(renderRequest);
        if (renderEngine == null) {
            ErrorLogger.logInstanceError(instanceId, "openWebView", "render is null : " + renderRequest);
            return false;
        }
        RenderEngine.RenderResult renderResult = renderEngine.render(renderRequest, renderEngine.prepare(renderRequest));
        if(renderResult != null) {
            return renderResult.success;
        }
        return false;
    }

    public boolean executeJs(WebView webView, String appId, String js, JsCallback callback){
        return BridgeManager.get(instanceId).executeJs(webView, appId, js, callback);
    }

    /**
     * Listeners added through addEventListener for this id receive the close event with a null
     * JSON payload.
     */
    public void notifyWebViewClosed() {
        BridgeEventDispatcher.get(instanceId).dispatch("EVENT_CLOSE_WEB_VIEW", (JSONObject) null);
    }

    public void addEventListener(String eventName, BridgeEventListener listener) {
        BridgeEventDispatcher.get(instanceId).addListener(eventName, listener);
    }

    /**
     * Reports the URL, then preloads a WebView wired to this instance's bridge, unlike
     * WebSdk.openUrl, which preloads without one.
     */
    public WebViewFactory.WebView2 prepareWebView(String url) {
        MonitorReporter.create(instanceId, "a3753.b101271.c388193.d512447")
                .addParam("url", (Object) url).send();
        return WebViewFactory.getInstance().preloadWithBridge(ContextHolder.getContext(), url, BridgeManager.get(instanceId));
    }

    public WebEngine(String instanceId) {
        this.instanceId = instanceId;
    }

    public Renderer getRenderer() {
        return ComponentRegistry.get(Renderer.class);
    }

    /**
     * Clears the WebViewFactory and ViewManager singletons, which are shared by every instance,
     * and only this id's dispatcher.
     */
    @Deprecated
    public void releaseAll() {
        WebViewFactory.getInstance().clear();
        ViewManager.getInstance().clear();
        BridgeEventDispatcher.get(instanceId).clear();
    }
}
