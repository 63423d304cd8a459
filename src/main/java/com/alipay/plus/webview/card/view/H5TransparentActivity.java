/*
 * On create, the activity reads the page URL and engine instance id from the intent. It takes the
 * preloaded WebView for that URL, or a new one, from WebViewFactory and makes it the content view.
 * The instance's container service also gets the view, and a close listener finishes the activity.
 * Resume, new intent and destroy are sent to the instance's BridgeEventDispatcher through
 * dispatch, each with one key in its data.
 */
package com.alipay.plus.webview.card.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alipay.ams.component.bridge2.BridgeManager;
import com.alipay.ams.component.container.ContainerService;
import com.alipay.ams.component.event.BridgeEventDispatcher;
import com.alipay.ams.component.event.BridgeEventListener;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.ams.component.webview.WebViewFactory;

import org.json.JSONObject;

/**
 * Shows one checkout page in a popup: the page's WebView, bound to its engine's bridge. Its
 * lifecycle goes to the engine as container events, and the engine's close event finishes it.
 */
public class H5TransparentActivity extends H5TransparentBaseActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_INSTANCE_ID = "instanceId";

    public String instanceId;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        instanceId = getIntent().getStringExtra(EXTRA_INSTANCE_ID);
        // take removes the page from the preload cache, so a second activity for the same URL gets
        // a fresh load.
        WebViewFactory.WebView2 item = WebViewFactory.getInstance().take(this, url, BridgeManager.get(instanceId));
        webView = item.view;
        // The view may still sit in another parent, and setContentView cannot add a view that
        // already has a parent.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        setContentView(webView);
        // Marks the page as shown by a window, which WebView2.isAttached then reports.
        item.attached = true;
        ContainerService container = ServiceLocator.get(instanceId).getService(ContainerService.serviceName, ContainerService.class);
        if (container != null) {
            container.setWebView(webView);
        }
        BridgeEventDispatcher.get(instanceId).addListener("EVENT_CLOSE_WEB_VIEW", new BridgeEventListener() {
            @Override
            public boolean onEvent(String eventName, String id, JSONObject data) {
                if (!isFinishing()) {
                    finish();
                }
                return false;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dispatch("EVENT_ON_NEW_INTENT", "activityClass", getClass().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView's hash code identifies it to the engine's listeners.
        dispatch("EVENT_ON_ONRESUME", "webViewInstanceId", String.valueOf(webView.hashCode()));
    }

    @Override
    protected void onDestroy() {
        dispatch("EVENT_ON_ONDESTORY", "webViewInstanceId", String.valueOf(webView.hashCode()));
        super.onDestroy();
    }

    private void dispatch(String event, String key, String value) {
        JSONObject data = new JSONObject();
        try {
            data.put(key, value);
        } catch (Exception ignored) {
        }
        BridgeEventDispatcher.get(instanceId).dispatch(event, data);
    }
}
