package com.alipay.ams.component.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.ams.component.bridge2.BridgeManager;
import com.alipay.ams.component.event.BridgeEventDispatcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages loaded ahead of showing them, by URL. A WebView is made on the main thread; a preload
 * from another thread is posted there.
 */
public class WebViewFactory {
    public static final WebViewFactory instance = new WebViewFactory();

    public final Map<String, WebView2> preloaded = new ConcurrentHashMap<>();

    public static WebViewFactory getInstance() {
        return instance;
    }

    /** A page being loaded: its WebView (set once made) and whether a window shows it. */
    public static class WebView2 {
        public final String url;
        public volatile WebView view;
        public boolean attached;

        public WebView2(String url) {
            this.url = url;
        }

        public boolean isAttached() {
            return attached;
        }
    }

    public WebView2 preload(Context context, String url) {
        return preloadWithBridge(context, url, null);
    }

    public WebView2 preloadWithBridge(final Context context, final String url, final BridgeManager bridge) {
        final WebView2 item = new WebView2(url);
        preloaded.put(url, item);
        Runnable make = new Runnable() {
            @Override
            public void run() {
                item.view = load(context, url, bridge);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            make.run();
        } else {
            new Handler(Looper.getMainLooper()).post(make);
        }
        return item;
    }

    /** The page preloaded for url, or a new one, bound to the bridge; it leaves the cache. */
    public WebView2 take(Context context, String url, BridgeManager bridge) {
        WebView2 item = preloaded.remove(url);
        if (item == null || item.view == null) {
            item = new WebView2(url);
            item.view = load(context, url, bridge);
        } else if (bridge != null && bridge.webView != item.view) {
            bridge.attach(item.view);
        }
        return item;
    }

    public static WebView load(Context context, final String url, final BridgeManager bridge) {
        WebView view = new WebView(context.getApplicationContext());
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView page, String loaded) {
                page.evaluateJavascript(BridgeManager.bridgeScript, null);
            }

            /** A navigation goes to the engine's listeners first; one that takes it stops the load. */
            @Override
            public boolean shouldOverrideUrlLoading(WebView page, WebResourceRequest request) {
                JSONObject data = new JSONObject();
                try {
                    data.put("url", request.getUrl().toString());
                } catch (JSONException ignored) {
                }
                return bridge != null && BridgeEventDispatcher.get(bridge.instanceId).dispatch("EVENT_SHOULD_OVERRIDE_URL", data);
            }
        });
        if (bridge != null) {
            bridge.attach(view);
        }
        view.loadUrl(url);
        return view;
    }

    public void clear() {
        preloaded.clear();
    }
}
