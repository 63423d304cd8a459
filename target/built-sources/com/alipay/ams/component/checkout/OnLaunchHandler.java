package com.alipay.ams.component.checkout;

import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge.EventCenter;
import com.alipay.ams.component.bridge.EventHandler;
import com.alipay.ams.component.container.ContainerService;
import com.alipay.ams.component.launch.LaunchRecorder;
import com.alipay.ams.component.registry.HandlerRegistry;
import com.alipay.ams.component.service.ActionTracker;
import com.alipay.ams.component.service.Monitor;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.util.HashMap;

/**
 * Handles "onLaunch". The launch work after the consume check runs at most once per EventCenter.
 */
public class OnLaunchHandler extends EventHandler {
    public final String bizId;
    public final Monitor monitor;
    public final LaunchRecorder launchRecorder;
    public final ContainerService pageService;
    public final EventCenter eventCenter;

    @Override
    public String getEventName() {
        return "onLaunch";
    }


    @Override
    public boolean handleEvent(BridgeEvent bridgeEvent) {
        // The recording and the duration log come before the consume check, so they run on every
        // onLaunch, repeats included.
        launchRecorder.record(pageService.getWebView());
        HashMap<String, Object> info = new HashMap<>();
        // This is milliseconds since the monitor's start time; a start of 1000 and a current time
        // of 3500 gives 2500.
        info.put("duration", System.currentTimeMillis() - monitor.getStartTime());
        monitor.log("a3753.b101271.c388189.d512359", info);

        // A repeated onLaunch returns false here and skips the tracking, the launch notification
        // and the timeout cancel.
        if (!eventCenter.consume("onLaunch")) {
            AlipayLog.e("OnLaunchEventHandlers", "Event: onLaunch already consumed");
            return false;
        }

        //埋点
        ActionTracker tracker = ServiceLocator.get(bizId).getService(ActionTracker.SERVICE_NAME, ActionTracker.class);
        tracker.track("sdk_onLaunch");

        AlipayLog.i("OnLaunchEventHandlers", "Event: onLaunch");
        HandlerRegistry.notifyLaunched(bizId);
        // The container timeout is cancelled only in drop-in mode.
        if (pageService.isDropInMode()) {
            pageService.cancelTimeout();
        }
        return true;
    }

    public OnLaunchHandler(String bizId) {
        this.bizId = bizId;
        monitor = ServiceLocator.get(bizId).getService(Monitor.SERVICE_NAME, Monitor.class);
        launchRecorder = ServiceLocator.get(bizId).getService(LaunchRecorder.SERVICE_NAME, LaunchRecorder.class);
        pageService = ServiceLocator.get(bizId).getService(ContainerService.SERVICE_NAME, ContainerService.class);
        eventCenter = ServiceLocator.get(bizId).getService("EventCenter", EventCenter.class);
    }
}
