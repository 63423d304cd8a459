/*
 * Opens a popup page requested by the page's "popupWindow" event. The event's url goes through
 * UrlBuilder with the configuration, gets a random instanceId and the visible height, and is
 * opened as a card by the container service. Afterwards the event center's onEventCallback
 * handlers and a new MultiAppEventHandler are registered with HandlerRegistry under bizId. An
 * empty url is reported as an error and nothing is opened, but true is still returned.
 */
package com.alipay.ams.component.checkout;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge.EventCenter;
import com.alipay.ams.component.bridge.EventHandler;
import com.alipay.ams.component.card.CardParams;
import com.alipay.ams.component.util.WindowUtils;
import com.alipay.ams.component.container.ContainerService;
import com.alipay.ams.component.registry.HandlerRegistry;
import com.alipay.ams.component.result.NetworkRequest;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.service.Monitor;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.ams.component.checkout2.UrlBuilder;
import com.alipay.ams.component.util.DisplayUtils;
import com.alipay.plus.webview.card.view.H5TransparentBaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class PopupWindowHandler extends EventHandler {

    public final Activity activity;
    public final AMSBaseConfiguration configuration;
    public final String bizId;
    public final Monitor monitor;
    public final ContainerService pageService;
    public final EventCenter eventCenter;

    @Override
    public String getEventName() {
        return "popupWindow";
    }

    @Override
    public boolean handleEvent(BridgeEvent bridgeEvent) {
        String url = bridgeEvent.getData().optString("url");
        // Defaults to hiding the close button when the flag is absent.
        boolean hideCloseButton = bridgeEvent.getData().optBoolean("hideCloseButton", true);
        if (!TextUtils.isEmpty(url)) {
            final UrlBuilder urlBuilder = new UrlBuilder(configuration, url);

            // A fresh random id for each popup.
            String instanceId = UUID.randomUUID().toString();
            // Uses the visible frame height when there is one, else the window height; the int
            // cast truncates, so 1843.7 is sent as "1843".
            float visibleContentHeight = WindowUtils.hasVisibleFrame(activity) ? WindowUtils.getVisibleFrameHeight(activity) :
                    WindowUtils.getWindowHeight(activity);
            urlBuilder.putParam("instanceId", instanceId);
            urlBuilder.putParam("heightOfVisible", (int) visibleContentHeight + "");

            String finalUrl = urlBuilder.render();
            CardParams params = new CardParams(activity, finalUrl);
            params.hideCloseButton = hideCloseButton;
            // 自定义弹窗宽度
            H5TransparentBaseActivity.o = DisplayUtils.getScreenWidth(activity) * 0.8f;
            HashMap<String, Object> info = new HashMap<>();
            info.put("errorName", "PopupWindowHandler");
            info.put("errorMessage", "popupWindow url " + finalUrl);
            monitor.log("a3753.b101271.c388193.d512449", info);

            pageService.openWebView(params);

            // An empty or missing onEventCallback handler list is only logged; the popup stays
            // open.
            if (eventCenter != null) {
                List<EventHandler> eventCallbackHandlers = eventCenter.getHandlers("onEventCallback");
                if (eventCallbackHandlers == null || eventCallbackHandlers.isEmpty()) {
                    HashMap<String, Object> eventInfo = new HashMap<>();
                    eventInfo.put("errorName", "PopupWindowHandler");
                    eventInfo.put("errorMessage", "eventCenterService is null : onEventCallback");
                    monitor.log("a3753.b101271.c388193.d512449", eventInfo);
                } else {
                    // Each existing callback handler is registered again under bizId.
                    for (EventHandler handler : eventCallbackHandlers) {
                        HandlerRegistry.register(bizId, handler);
                    }
                }
            }

            // Every popup registers a new MultiAppEventHandler, whether or not the event center
            // exists.
            HandlerRegistry.register(bizId, new MultiAppEventHandler());

        } else {
            monitor.reportError("a3753.b101271.c388188.d512342", "PopupWindowHandler", "popupWindow url is null");
        }
        return true;
    }

    public PopupWindowHandler(Activity activity, AMSBaseConfiguration configuration, String bizId, NetworkRequest networkRequest) {
        this.activity = activity;
        this.configuration = configuration;
        this.bizId = bizId;
        monitor = ServiceLocator.get(bizId).getService(Monitor.SERVICE_NAME, Monitor.class);
        pageService = ServiceLocator.get(bizId).getService(ContainerService.SERVICE_NAME, ContainerService.class);
        eventCenter = ServiceLocator.get(bizId).getService("EventCenter", EventCenter.class);
    }
}
